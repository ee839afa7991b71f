/*
 * Starts the full Spring Boot context and checks that the bean named dataSource gives a connection
 * that answers a metadata query.
 */
package com.teldatro.passenger;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class PassengerApplicationTest {

    @Autowired
    @Qualifier("dataSource")
    private DataSource dataSource;

    @Test
    void contextStartsAgainstTheServices() throws Exception {
        // Try-with-resources closes the connection even when the assertion fails.
        try (var connection = dataSource.getConnection()) {
            // A non-null product version shows the database was reached, not just that the pool
            // was built.
            assertNotNull(connection.getMetaData().getDatabaseProductVersion());
        }
    }
}
