package com.alvotia.internal;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

/**
 * Storage facts. Every getter returns null instead of throwing.
 */
public final class StorageInfo {
   public static Boolean isExternalStorageEmulated() {
      try {
         return Environment.isExternalStorageEmulated();
      } catch (Throwable e) {
         return null;
      }
   }

   public static Long getAvailableStorageBytes() {
      try {
         File file = Environment.getDataDirectory();
         StatFs stat = new StatFs(file.getPath());
         long availableBlocks = stat.getAvailableBlocksLong();
         long blockSize = stat.getBlockSizeLong();
         // Free bytes are available blocks times block size, e.g. 1,000,000 blocks of 4096 bytes
         // give 4,096,000,000.
         return availableBlocks * blockSize;
      } catch (Throwable e) {
         return null;
      }
   }

   public static Long getTotalStorageBytes() {
      try {
         File file = Environment.getDataDirectory();
         StatFs stat = new StatFs(file.getPath());
         long blockCount = stat.getBlockCountLong();
         long blockSize = stat.getBlockSizeLong();
         // Capacity is the total block count times block size. Free space and capacity are read
         // from separate StatFs calls.
         return blockCount * blockSize;
      } catch (Throwable e) {
         return null;
      }
   }

   public static Boolean isExternalStorageDirectoryPresent() {
      // Checked only under sdkInRange(0, 28, 1), otherwise null. The path is root/dir/file, with
      // both names taken from StringTable.
      if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 0, 28, 1)) {
         try {
            String root = Environment.getExternalStorageDirectory().toString();
            char separator = File.separatorChar;
            String path = root + separator + (String)StringTable.EXTERNAL_DIR_NAME.getValue() + separator + (String)StringTable.EXTERNAL_FILE_NAME.getValue();
            return new File(path).exists();
         } catch (Throwable e) {
            return null;
         }
      }

      return null;
   }

   /**
    * Returns creation time in epoch millis. Null when the SDK check fails, the attribute is
    * absent, or reading throws.
    */
   public static Long getDownloadCacheCreationTime() {
      if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 26, 0, 2)) {
         try {
            FileTime time = Files.readAttributes(Paths.get(Environment.getDownloadCacheDirectory().getPath()), BasicFileAttributes.class).creationTime();
            if (time != null) {
               return time.toMillis();
            }
         } catch (Throwable e) {
         }
      }

      return null;
   }

   public static Long getExternalStorageCreationTime() {
      if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 26, 0, 2)) {
         try {
            FileTime time = Files.readAttributes(Paths.get(Environment.getExternalStorageDirectory().getPath()), BasicFileAttributes.class).creationTime();
            if (time != null) {
               return time.toMillis();
            }
         } catch (Throwable e) {
         }
      }

      return null;
   }
}
