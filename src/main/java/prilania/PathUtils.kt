/*
 * Final, memberless class at the bottom of the FileSystemBase hierarchy.
 */
package prilania

class PathUtils: FileSystemHelper()
