/*
 * Keeps one ClientInfo per thread behind a single shared Authenticator, which getInstance creates
 * lazily under a lock. The user setters and now() create the ClientInfo on first use. now()
 * computes the time from the client's time zone once and then returns that same cached value on
 * later calls in that thread, until it is overridden or cleared. clearCurrentClient must run when
 * a request ends, because a reused pooled thread would otherwise still see the previous client.
 */
package com.teldatro.passenger.pojo;

import com.teldatro.passenger.support.User;
import com.teldatro.passenger.util.TimeUtils;
import com.teldatro.pojo.UserPojo;

import java.util.Date;

public class Authenticator {
    private static Authenticator instance;

    /**
     * Each thread sees only the value it set itself, so the singleton can be shared without
     * locking.
     */
    private ThreadLocal<ClientInfo> currentClient = new ThreadLocal<>();

    public ClientInfo getCurrentClient() {
        return currentClient.get();
    }

    public void setCurrentClient(ClientInfo clientInfo) {
        currentClient.set(clientInfo);
    }

    public UserPojo getCurrentUser() {
        ClientInfo ci = currentClient.get();

        return ci == null ? null : ci.getUser();
    }

    /**
     * Returns a new User built from the current UserPojo, with groupId mapped to enterpriseId; it
     * returns null when no client or user is set.
     */
    public User getUser() {
        UserPojo user = getCurrentUser();
        if (user == null) {
            return null;
        }

        User u = new User();
        u.setId(user.getId());
        u.setUserName(user.getUserName());
        u.setShowName(user.getShowName());
        u.setEnterpriseId(user.getGroupId());

        return u;
    }

    /**
     * Creates and stores a ClientInfo first if the thread has none, so the user is never dropped.
     */
    public void setCurrentUser(UserPojo currentUser) {
        ClientInfo clientInfo = currentClient.get();
        if (clientInfo == null) {
            clientInfo = new ClientInfo();
            currentClient.set(clientInfo);
        }
        clientInfo.setUser(currentUser);
    }

    private Authenticator() {
    }

    public static synchronized Authenticator getInstance() {
        if (instance == null) {
            instance = new Authenticator();
        }
        return instance;
    }

    /**
     * A non-null argument pins that time for the rest of the thread's work. With null, it returns
     * the pinned or cached time, and only on the first call computes one from the client's time
     * zone.
     */
    public Date now(Date now) {
        ClientInfo ci = currentClient.get();
        if (ci == null) {
            ci = new ClientInfo();
            setCurrentClient(ci);
        }

        if (now != null) {
            ci.setNow(now);
            return ci.getNow();
        }

        if (ci.getNow() != null) {
            return ci.getNow();
        }

        String timeZone = ci.getTimeZone();
        ci.setNow(TimeUtils.now(timeZone));

        return ci.getNow();
    }

    public Date now() {
        return this.now(null);
    }

    /**
     * Removes the whole ClientInfo, so the next now() in this thread computes a fresh time.
     */
    public void clearCurrentClient() {
        currentClient.remove();
    }

}
