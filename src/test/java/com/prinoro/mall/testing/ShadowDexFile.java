package com.prinoro.mall.testing;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side of ARouter's route discovery. On a phone ARouter opens the installed APK as a DexFile and
 * lists its classes to find the generated route tables; under Robolectric there is no dex, so this
 * shadow lists the route-table classes of the JVM class path instead (directories and jars alike).
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    /** The package ARouter's compiler writes its route tables into. */
    private static final String ROUTES = "com.alibaba.android.arouter.routes.";

    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected void close() {
    }

    private static synchronized List<String> classNames() {
        if (classNames == null) {
            List<String> names = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                Path path = Path.of(entry);
                try {
                    if (Files.isDirectory(path)) {
                        try (Stream<Path> files = Files.walk(path)) {
                            files.filter(p -> p.toString().endsWith(".class"))
                                    .forEach(p -> addRoute(names, path.relativize(p).toString()));
                        }
                    } else if (entry.endsWith(".jar") && Files.exists(path)) {
                        try (JarFile jar = new JarFile(entry)) {
                            jar.stream().filter(e -> e.getName().endsWith(".class"))
                                    .forEach(e -> addRoute(names, e.getName()));
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            classNames = names;
        }
        return classNames;
    }

    private static String toClassName(String file) {
        return file.substring(0, file.length() - ".class".length()).replace(File.separatorChar, '.').replace('/', '.');
    }

    private static void addRoute(List<String> names, String file) {
        String name = toClassName(file);
        if (name.startsWith(ROUTES)) names.add(name);
    }
}
