package app.diagnostics

import com.google.gson.reflect.TypeToken as TypeRef

/**
 * An anonymous subclass keeps DefaultDiagnostic as the type argument in its generic supertype.
 */
public val typeToken: TypeRef<DefaultDiagnostic> = object : TypeRef<DefaultDiagnostic>() {}
