package kotlin.reflect.jvm.internal.impl.load.java.components;

/** Stand-in for kotlin-reflect's TypeUsage (the real jar stays off the class path): how a Java type is used. */
public enum TypeUsage {
    SUPERTYPE,
    COMMON
}
