package kotlin.reflect.jvm.internal.impl.load.java.lazy.types;

/** Stand-in for kotlin-reflect's JavaTypeFlexibility (the real jar stays off the class path). */
public enum JavaTypeFlexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
