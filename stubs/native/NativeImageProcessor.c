/*
 * Stand-in for the native library NativeImageProcessor that the real photo filter library
 * (com.zomato.photofilters) ships. ImageEdit2 loads it with System.loadLibrary; the Java
 * stand-in filters in stubs/java do all their work in Java, so the library holds nothing.
 */
