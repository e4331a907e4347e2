package no.f12.codenavigator

/** The parameters of one task, looked up by the name a user types. */
class TaskDef(vararg val params: ParamDef<*>) {

    fun paramByName(name: String): ParamDef<*> = params.first { it.name == name }
}

/**
 * The parameters that several tasks share, and the definitions of the tasks that also take
 * parameters of their own. Defaults live here only, so the help text shows the real ones.
 * An optional text parameter that is unset by default has the empty default, since a parameter
 * with no default that is not a flag is a required one.
 */
object TaskRegistry {
    val PATTERN = ParamDef<String>("pattern")
    val CALL_PATTERN = ParamDef<String>("pattern")
    val MAXDEPTH = ParamDef("maxdepth", 3)
    val PROJECTONLY = ParamDef("project-only", false)
    val PROJECTONLY_ON = ParamDef("project-only", true)
    val FILTER_SYNTHETIC = ParamDef("filter-synthetic", true)
    val PROD_ONLY = ParamDef("prod-only", false)
    val TEST_ONLY = ParamDef("test-only", false)
    val METHOD = ParamDef("method", "")
    val COLLAPSE_LAMBDAS = ParamDef("collapse-lambdas", true)
    val TOP = ParamDef("top", 50)
    val AFTER = ParamDef("after", "1 year ago")
    val NO_FOLLOW = ParamDef<Boolean>("no-follow", flag = true)
    val REF = ParamDef<String>("ref")
    // Lower than MAXDEPTH's, since the context examples pass maxdepth=3 to go deeper.
    val CONTEXT_MAXDEPTH = ParamDef("maxdepth", 2)
    val MIN_REVS = ParamDef("min-revs", 1)

    // Shared by the package-structure tasks under the same names.
    private val ROOT_PACKAGE = ParamDef("root-package", "")
    private val DSM_DEPTH = ParamDef("dsm-depth", 2)

    val FIND_INTERFACES = TaskDef(PATTERN, ParamDef("include-test", false))
    val PACKAGE_DEPS = TaskDef(ParamDef("package", ""), ParamDef("reverse", false), PROJECTONLY)
    val FIND_USAGES = TaskDef(
        ParamDef("owner-class", ""), METHOD, ParamDef("field", ""), ParamDef("type", ""),
        ParamDef("outside-package", ""), PROD_ONLY, TEST_ONLY,
    )
    val DSM = TaskDef(
        ROOT_PACKAGE, DSM_DEPTH, ParamDef("dsm-html", ""), ParamDef("cycles", false), ParamDef("cycle", ""),
    )
    val CYCLE_DETECTION = TaskDef(ROOT_PACKAGE, DSM_DEPTH)
    val DEAD = TaskDef(
        ParamDef("filter", ""), ParamDef("exclude", ""), ParamDef("classes-only", false),
        ParamDef("exclude-annotated", ""), ParamDef("prod-only", false), ParamDef("exclude-framework", ""),
    )
    val FIND_STRING_CONSTANT = TaskDef(ParamDef<String>("pattern"))
    val ANNOTATIONS = TaskDef(PATTERN, ParamDef("methods", false))
    val COMPLEXITY = TaskDef(
        PATTERN, PROJECTONLY, ParamDef("detail", false), COLLAPSE_LAMBDAS, TOP, PROD_ONLY, TEST_ONLY,
    )
    val METRICS = TaskDef(AFTER, TOP, ROOT_PACKAGE, NO_FOLLOW)
    val COUPLING = TaskDef(
        AFTER, ParamDef("min-shared-revs", 5), ParamDef("min-coupling", 30), ParamDef("max-changeset-size", 30), TOP,
    )
}
