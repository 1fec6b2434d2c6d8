package mobi.zendanix.integrate.util2;

import java.io.File;

public class FileUtil {
    /** Deletes a file, or a folder with all it holds. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
