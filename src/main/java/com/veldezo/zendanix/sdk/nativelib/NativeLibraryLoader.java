/*
 * Prepends an app-supplied directory to a ClassLoader's native library search path by reflecting
 * into its pathList object. installNativeLibraryPath picks an installer by API level and falls
 * back to older layouts when a newer one throws. The API 23 and 25 installers edit the directory
 * list in place, append the system directories and rebuild nativeLibraryPathElements through
 * makePathElements. The API 14 installer prepends into the nativeLibraryDirectories field. A
 * static field remembers the last directory installed, and the list-editing installers read it.
 */
package com.veldezo.zendanix.sdk.nativelib;

import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NativeLibraryLoader {

    /**
     * Set only after an installer returns normally, and read by the list-editing installers when
     * they deduplicate.
     */
    private static File lastLibraryDir = null;

    /**
     * Puts the given directory at the front of the class loader's native library search path,
     * using the reflection layout that matches the running API level.
     */
    public static synchronized boolean installNativeLibraryPath(ClassLoader classLoader, File nativeLibraryDir) throws IllegalAccessException, NoSuchFieldException {
        // A missing or nonexistent directory returns false before any reflection runs.
        if (classLoader == null || nativeLibraryDir == null || !nativeLibraryDir.exists()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 25) {
            try {
                Api25Installer.install(classLoader, nativeLibraryDir);
            } catch (Throwable error) {
                try {
                    Api23Installer.install(classLoader, nativeLibraryDir);
                } catch (Throwable fallbackError) {
                    Api14Installer.install(classLoader, nativeLibraryDir);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            try {
                Api23Installer.install(classLoader, nativeLibraryDir);
            } catch (Throwable error) {
                Api14Installer.install(classLoader, nativeLibraryDir);
            }
        } else if (Build.VERSION.SDK_INT >= 14) {
            Api14Installer.install(classLoader, nativeLibraryDir);
        }
        // Reached only if an installer finished without throwing; otherwise the exception
        // propagates and the previous value stays.
        NativeLibraryLoader.lastLibraryDir=nativeLibraryDir;
        return true;
    }

    private static final class Api14Installer {
        private static void install(ClassLoader classLoader, File libDir) throws IllegalAccessException, NoSuchFieldException {
            // The API 14 layout changes only the nativeLibraryDirectories field, passing it a
            // one-element array holding libDir.
            Field pathListField = ReflectUtils.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            ReflectUtils.prependToArrayField(dexPathList, "nativeLibraryDirectories", new File[] {libDir});
        }
    }

    private static final class Api25Installer {
        private static void install(ClassLoader classLoader, File libDir) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
            Field pathListField = ReflectUtils.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            Field nativeLibsFiled = ReflectUtils.findField(dexPathList, "nativeLibraryDirectories");
            // A null list is replaced by a local one that is never written back. Only the rebuilt
            // path elements carry the change in that case.
            List<File> nativeLibraryDirectories = (List<File>) nativeLibsFiled.get(dexPathList);
            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = new ArrayList(2);
            }

            // The loop removes at most one entry before libDir is put at index 0, so repeated
            // installs do not grow the list. Example: first install of A on [s1] gives [A, s1]; a
            // second install of A removes A and again yields [A, s1].
            Iterator elements = nativeLibraryDirectories.iterator();
            while (elements.hasNext()) {
                File e = (File) elements.next();
                if (libDir.equals(e) || libDir.equals(NativeLibraryLoader.lastLibraryDir)) {
                    elements.remove();
                    break;
                }
            }

            // This mutates the same list object read from the field, so the loader's directory
            // list itself changes.
            nativeLibraryDirectories.add(0, libDir);

            Field e_systemNativeLibsFiled = ReflectUtils.findField(dexPathList, "systemNativeLibraryDirectories");
            List systemNativeLibraryDirectories = (List) e_systemNativeLibsFiled.get(dexPathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList(2);
            }

            // On this layout makePathElements takes a single List argument.
            Method makeElements = ReflectUtils.findMethod(dexPathList, "makePathElements", new Class[] { List.class });

            // App directories come first and system directories after them, so libDir is searched
            // before any system location.
            List<File> allDirectories = new ArrayList<File>(nativeLibraryDirectories);
            allDirectories.addAll(systemNativeLibraryDirectories);
            Object[] elements1 = (Object[]) makeElements.invoke(dexPathList, new Object[] { allDirectories });

            Field nativeLibPathsField = ReflectUtils.findField(dexPathList, "nativeLibraryPathElements");
            nativeLibPathsField.setAccessible(true);
            // The new element array replaces the stored one; editing the directory list alone
            // would leave the element array unchanged.
            nativeLibPathsField.set(dexPathList, elements1);
        }
    }

    private static final class Api23Installer {
        /**
         * Same steps as the API 25 installer, except for the makePathElements signature.
         */
        private static void install(ClassLoader classLoader, File libDir) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
            Field pathListField = ReflectUtils.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);
            Field nativeLibsFiled = ReflectUtils.findField(dexPathList, "nativeLibraryDirectories");
            List<File> nativeLibraryDirectories = (List<File>) nativeLibsFiled.get(dexPathList);
            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = new ArrayList(2);
            }

            Iterator elements = nativeLibraryDirectories.iterator();
            while (elements.hasNext()) {
                File e = (File) elements.next();
                if (libDir.equals(e) || libDir.equals(NativeLibraryLoader.lastLibraryDir)) {
                    elements.remove();
                    break;
                }
            }

            nativeLibraryDirectories.add(0, libDir);

            Field e_systemNativeLibsFiled = ReflectUtils.findField(dexPathList, "systemNativeLibraryDirectories");
            List systemNativeLibraryDirectories = (List) e_systemNativeLibsFiled.get(dexPathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList(2);
            }

            // On this layout makePathElements takes a List, a File and a List.
            Method makeElements = ReflectUtils.findMethod(dexPathList, "makePathElements", new Class[] { List.class, File.class, List.class });

            // A fresh empty list is passed as the third argument, and its contents are not read
            // afterwards.
            Object okToLoadField = new ArrayList();
            List<File> allDirectories = new ArrayList<File>(nativeLibraryDirectories);
            allDirectories.addAll(systemNativeLibraryDirectories);
            Object[] elements1 = (Object[]) makeElements.invoke(dexPathList, new Object[] { allDirectories, null, okToLoadField });

            Field nativeLibPathsField = ReflectUtils.findField(dexPathList, "nativeLibraryPathElements");
            nativeLibPathsField.setAccessible(true);
            nativeLibPathsField.set(dexPathList, elements1);
        }
    }
}
