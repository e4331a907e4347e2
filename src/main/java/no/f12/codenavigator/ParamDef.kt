package no.f12.codenavigator

/**
 * One parameter a task takes. A null defaultValue means the parameter has no default. A flag is a
 * switch given without a value, so it renders without one.
 */
class ParamDef<T>(val name: String, val defaultValue: T? = null, val flag: Boolean = false) {

    /** The parameter as a user types it, with a placeholder where a value goes. */
    fun render(tool: BuildTool): String =
        if (flag) tool.paramFlag(name) else tool.param(name, "<value>")
}
