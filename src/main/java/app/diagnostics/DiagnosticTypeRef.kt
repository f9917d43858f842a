package app.diagnostics

/**
 * An anonymous subclass keeps DefaultDiagnostic as the type argument in its generic supertype.
 */
public val typeToken: TypeRef<DefaultDiagnostic> = object : TypeRef<DefaultDiagnostic>() {}
