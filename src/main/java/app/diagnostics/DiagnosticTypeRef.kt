/*
 * Gson TypeToken for DefaultDiagnostic, built as an anonymous subclass.
 */
package app.diagnostics

import com.google.gson.reflect.TypeToken

public val typeToken: TypeToken<DefaultDiagnostic> = object : TypeToken<DefaultDiagnostic>() {}
