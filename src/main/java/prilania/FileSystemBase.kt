/*
 * Empty open base class, extended by FileSystemHelper and through it PathUtils.
 */
package prilania

open class FileSystemBase
