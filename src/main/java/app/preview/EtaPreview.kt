/*
 * Declares an empty, stateless class used as a preview parameter type.
 */
package app.preview

class EtaPreview
