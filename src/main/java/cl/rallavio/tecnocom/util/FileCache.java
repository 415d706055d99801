/*
 * Persists an Object[] with Java serialization to a file named after the cache in the process
 * working directory, and reads it back. Any failure in write or read is only logged, so read
 * signals both "nothing cached" and "unreadable" with null.
 */
package cl.rallavio.tecnocom.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class FileCache {

    private static final Log log = LogFactory.getLog(FileCache.class);

    private String nameCache;

    public FileCache(String nameCache) {
        this.nameCache = nameCache;
    }

    /**
     * "." resolves against the working directory at call time; its absolute path is logged on
     * every call, and mkdirs does nothing when the directory exists.
     */
    private File getFileCache() {
        File dir = new File(".");
        log.info(dir.getAbsolutePath());
        dir.mkdirs();
        return new File(dir, nameCache + ".cache");
    }

    public void write(Object[] objects) {
        ObjectOutputStream oos = null;
        try {
            File fCache = getFileCache();
            if (fCache == null) {
                return;
            }
            // FileOutputStream truncates an existing file, so each write replaces earlier content;
            // elements that are not Serializable make writeObject fail after truncation, leaving a
            // file that later reads reject.
            oos = new ObjectOutputStream(new FileOutputStream(fCache));
            oos.writeObject(objects);
            oos.flush();
        }catch(Exception ex) {
            // Every failure is only logged, never rethrown.
            log.error("Error al guardar en cache " + nameCache + ", causa: " + ex.getMessage());
        }finally {
            IOUtils.closeQuietly(oos);
        }
    }

    public Object[] read() {
        FileInputStream fis = null;
        try {

            File fCache = getFileCache();

            if (fCache == null || !fCache.exists()) {
                return null;
            }

            // The file stream is kept so it is closed even when the header itself is corrupt.
            fis = new FileInputStream(fCache);
            // A file holding anything other than an array causes a ClassCastException here, caught
            // below and turned into null.
            return (Object[]) new ObjectInputStream(fis).readObject();
        }catch (Exception ex) {
            log.error("Error al leer desde cache " + nameCache + ", causa: " + ex.getMessage());
        }finally {
            IOUtils.closeQuietly(fis);
        }
        return null;
    }
}
