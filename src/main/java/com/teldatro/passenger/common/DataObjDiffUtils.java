/*
 * Detects whether entities that carry an id differ, either singly or as two lists matched by id,
 * and wraps each difference in a Diff. Comparison rules come from DiffOptions: the caller's
 * options are merged over the defaults. Then either one predicate registered for the whole entity
 * class decides, or each declared field is compared with the predicate registered for that field's
 * type. Declared fields are read by reflection and cached per class in a shared concurrent map.
 */
package com.teldatro.passenger.common;

import com.teldatro.passenger.exception.SysException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;

import org.springframework.util.ReflectionUtils;

public class DataObjDiffUtils {
    /**
     * Per-class cache of declared fields, already made accessible; a ConcurrentHashMap so
     * concurrent callers of the static methods can read and fill it together.
     */
    private static final ConcurrentHashMap<Class<?>, Field[]> FIELDS_CACHE = new ConcurrentHashMap<>();

    public static <E extends ID> Optional<Diff<E>> getDiff(E origin, E current) {
        DiffOptions diffOptions = DiffOptions.defaultDiffOptions();
        return getDiff(origin, current, diffOptions);
    }

    public static <E extends ID> Optional<Diff<E>> getDiff(E origin, E current, DiffOptions options) {
        if (origin == null && current == null) {
            return Optional.empty();
        }

        // Exactly one side is null here, so Diff's constructor marks the result ADDED when origin
        // is null or DELETED when current is null.
        if (origin == null || current == null) {
            return Optional.of(new Diff<>(origin, current));
        }
        // 默认规则
        DiffOptions diffOptions = DiffOptions.defaultDiffOptions();
        // 合并参数
        if (options != null) {
            // putAll lets a caller's predicate replace the default for the same class, e.g. a
            // custom String comparison overrides Objects::equals.
            diffOptions.merge(options);
        }
        // 如果自定义规则中有整体比较的方法
        if (diffOptions.hasClass(origin.getClass())) {
            // A predicate registered for the entity's own class takes over the whole comparison;
            // true means equal, so false yields a CHANGED diff.
            BiPredicate biPredicate = diffOptions.get(origin.getClass());
            if (!biPredicate.test(origin, current)) {
                return Optional.of(new Diff<>(origin, current));
            } else {
                return Optional.empty();
            }
        } else {
            // Only fields declared on the runtime class itself are compared, not inherited ones;
            // the first field whose predicate returns false ends the loop with a CHANGED diff.
            for (Field field : getFields(origin.getClass())) {
                Object o = ReflectionUtils.getField(field, origin);
                Object c = ReflectionUtils.getField(field, current);
                // The key is the declared field type, so an int field looks up int.class and an
                // Integer field looks up Integer.class; a field of any unregistered type, such as
                // a List, raises SysException.
                BiPredicate predicate = diffOptions.get(field.getType());
                if (predicate == null) {
                    throw new SysException("500", "DiffOptions 未找到 [+" + field.getType().getName() + "+]的比较方法,必须指定");
                }
                if (!predicate.test(o, c)) {
                    return Optional.of(new Diff<>(origin, current));
                }
            }
            return Optional.empty();
        }
    }

    public static <E extends ID> List<Diff<E>> getDiff(List<E> origin, List<E> current) {
        return getDiff(origin, current, null);
    }

    /**
     * Elements are matched by getId with Objects.equals, which costs origin size times current
     * size comparisons in each pass.
     */
    public static <E extends ID> List<Diff<E>> getDiff(List<E> origin, List<E> current, DiffOptions options) {
        if (origin == null) {
            origin = new ArrayList<>();
        }
        if (current == null) {
            current = new ArrayList<>();
        }


        List<Diff<E>> diffs = new ArrayList<>();
        for (E e : current) {
            // A current element without an id counts as new and always yields an ADDED diff.
            if (Objects.isNull(e.getId())) { // 新增
                Optional<Diff<E>> diff = getDiff(null, e, options);
                diff.ifPresent(diffs::add);
            } else {
                // Only the first origin element with the same id is compared; a current element
                // whose id matches no origin element produces no diff.
                for (E k : origin) {
                    if (Objects.equals(e.getId(), k.getId())) {
                        Optional<Diff<E>> diff = getDiff(k, e, options);
                        diff.ifPresent(diffs::add);
                        break;
                    }
                }
            }
        }
        // Second pass: each origin element whose id appears in no current element yields a DELETED
        // diff, e.g. origin ids {1,2} with current ids {2} give one DELETED diff for 1.
        for (E k : origin) {
            boolean found = false;
            for (E e : current) {
                if (Objects.equals(e.getId(), k.getId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                Optional<Diff<E>> diff = getDiff(k, null, options);
                diff.ifPresent(diffs::add);
            }
        }


        return diffs;
    }

    private static Field[] getFields(Class<?> clz) {
        Field[] fields = FIELDS_CACHE.get(clz);
        // An empty cached array is treated like a miss, so a class with no declared fields is
        // rescanned on each call.
        if (fields == null || fields.length == 0) {
            fields = clz.getDeclaredFields();
            for (Field field : fields) {
                // setAccessible lets ReflectionUtils.getField read private fields.
                field.setAccessible(true);
            }
            FIELDS_CACHE.put(clz, fields);
        }
        return fields;
    }

}
