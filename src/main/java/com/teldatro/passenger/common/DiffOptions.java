/*
 * Holds equality predicates keyed by class, which DataObjDiffUtils uses to decide whether two
 * field values or two whole entities are the same; a predicate returning true means equal.
 */
package com.teldatro.passenger.common;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiPredicate;

public class DiffOptions {

    /**
     * Lookup is by exact class with no subclass fallback, so a field declared as
     * java.sql.Timestamp won't find the Date entry.
     */
    private final Map<Class<?>, BiPredicate<?, ?>> options = new HashMap<>();

    public static DiffOptions defaultDiffOptions() {
        DiffOptions diffOptions = new DiffOptions();
        // Both primitive and boxed classes are registered because Field.getType reports int.class
        // for an int field; BigDecimal uses equals, so 1.0 and 1.00 count as different.
        diffOptions.addOption(Integer.class, Objects::equals)
                .addOption(int.class, Objects::equals)

                .addOption(Long.class, Objects::equals)
                .addOption(long.class, Objects::equals)

                .addOption(String.class, Objects::equals)

                .addOption(Boolean.class, Objects::equals)
                .addOption(boolean.class, Objects::equals)

                .addOption(double.class, Objects::equals)
                .addOption(Double.class, Objects::equals)

                .addOption(Float.class, Objects::equals)
                .addOption(float.class, Objects::equals)

                .addOption(Date.class, Objects::equals)
                .addOption(BigDecimal.class, Objects::equals);
        return diffOptions;
    }


    public <T> DiffOptions addOption(Class<T> clz, BiPredicate<T, T> method) {
        options.put(clz, method);
        return this;
    }

    public boolean hasClass(Class<?> clz) {
        return options.containsKey(clz);
    }

    /**
     * Entries from the argument overwrite entries here with the same class.
     */
    public void merge(DiffOptions options) {
        this.options.putAll(options.options);
    }

    @SuppressWarnings("unchecked")
    public <T> BiPredicate<T,T> get(Class<T> clz) {
        // Returns null when no predicate is registered for the class.
        return (BiPredicate<T, T>)options.get(clz);
    }
}
