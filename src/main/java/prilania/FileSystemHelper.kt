/*
 * Empty open subclass of FileSystemBase that PathUtils extends; adds no members.
 */
package prilania

open class FileSystemHelper: FileSystemBase()
