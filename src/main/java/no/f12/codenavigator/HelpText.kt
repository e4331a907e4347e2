/*
 * Builds the plugin's full help text as one string, worded for a chosen build tool. Every task
 * name, parameter and usage line is rendered by the BuildTool given to generate, so one text
 * serves whichever tool is chosen. generate appends fixed prose in a single pass, in reading
 * order. For each parameter line it calls paramDoc, which takes the rendered name, default and
 * flag status from a ParamDef held in TaskRegistry. Usage lines go through usage, which forwards
 * to BuildTool.usage. Nothing is kept between calls, and each call builds a new string.
 */
package no.f12.codenavigator

/**
 * Has no fields, so generate can be called any number of times and for different tools. The output
 * depends only on the tool argument and on the definitions held in TaskRegistry.
 */
object HelpText {

    /**
     * Output order is the order of the appends: general notes, pattern rules, one block per
     * compiled-code task, then the git history tasks, then a closing pointer to agent-help. With
     * no argument the text is rendered for BuildTool.GRADLE. Each task block has the same layout:
     * a heading, description lines, an optional Parameters list from paramDoc, one or more Usage
     * lines, and a blank line before the next block.
     */
    fun generate(tool: BuildTool = BuildTool.GRADLE): String = buildString {
        // Every task heading and every cross-reference to another task goes through this lambda.
        // That includes the dsm mention in the cycles block and package-deps in the coupling
        // block. As a result, no goal string is printed raw, only in the tool's own task-name
        // form.
        val t = { goal: String -> tool.taskName(goal) }
        // Renders a name/value pair in the tool's parameter syntax. The name is typed here as
        // literal text and is not taken from a ParamDef. If a parameter is renamed in
        // TaskRegistry, the Usage examples built with p must be updated by hand to match.
        val p = { name: String, value: String -> tool.param(name, value) }

        appendLine("=== code-navigator plugin ===")
        appendLine()
        // Goes through p like every other parameter mention in the prose, so the json switch reads
        // in the chosen tool's syntax.
        appendLine("All tasks support ${p("format", "json")} for machine-readable JSON output.")
        appendLine()
        appendLine("--- Pattern Matching ---")
        appendLine()
        // The matching rules in this section are prose only. Nothing in this object applies them,
        // so they have to be kept in line with the matching code by hand.
        appendLine("All pattern parameters are Java regex, case-insensitive, and matched as substrings.")
        appendLine("Simple class names work because of substring matching: 'Owner' matches")
        appendLine("'org.springframework.samples.petclinic.owner.Owner'.")
        // In Kotlin source the literal \\. produces a single backslash, so the reader sees
        // owner\.Owner.
        appendLine("FQN patterns with escaped dots also work: 'owner\\.Owner' matches the full path.")
        appendLine()
        appendLine("CamelCase shorthand: at camelCase boundaries, .* is inserted automatically.")
        appendLine("  OwnCont  →  Own.*Cont  (matches OwnerController, OwnerContentService, etc.)")
        appendLine()
        appendLine("Parameters with camelCase enhancement: pattern, owner-class, type")
        appendLine("  These auto-expand camelCase boundaries into .* wildcards.")
        appendLine()
        appendLine("Plain regex parameters (no camelCase expansion): method, field, filter, exclude")
        // This sentence sets find-string-constant apart, and its block below reads its pattern
        // parameter from that task's own definition, not from the shared PATTERN.
        appendLine("  These are matched as-is. The find-string-constant 'pattern' is also plain regex.")
        appendLine()
        appendLine("Available tasks:")
        appendLine()

        // The help task comes first. Every block below uses the same indents: two spaces for the
        // heading, four for body lines, six for parameter lines.
        appendLine("  ${t("help")}")
        appendLine("    Shows this help text.")
        appendLine("    Usage: ${usage(tool, "help")}")
        appendLine()

        // Tasks with no Parameters section, like this one, pass only the goal to usage. tool.usage
        // then receives an empty vararg.
        appendLine("  ${t("list-classes")}")
        appendLine("    Lists all classes in the project and their source files.")
        appendLine("    Scans the compiled main source set.")
        appendLine("    Usage: ${usage(tool, "list-classes")}")
        appendLine()

        appendLine("  ${t("find-class")}")
        appendLine("    Searches for classes matching a regex pattern.")
        appendLine("    Matches against both class name and source file path (case-insensitive).")
        appendLine("    Parameters:")
        // paramDoc gets the shared PATTERN definition, so the rendered name and the
        // required/optional marker come from that definition. The description comes from the text
        // given here, so the same ParamDef reads differently in each task block.
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, tool, "Regex to match against class names and source paths")}")
        appendLine("    Usage: ${usage(tool, "find-class", p("pattern", "Service"))}")
        // The escaped quotes put literal double quotes around the regex in the printed example.
        appendLine("    Usage: ${usage(tool, "find-class", p("pattern", "\".*Reset.*\""))}")
        // In Kotlin source the literal \\\\ produces two backslash characters, so this example
        // prints as "domain\\..*" with its quotes. Every other escaped-dot example below is
        // written the same way.
        appendLine("    Usage: ${usage(tool, "find-class", p("pattern", "\"domain\\\\..*\""))}")
        appendLine()

        appendLine("  ${t("find-symbol")}")
        appendLine("    Searches for symbols (methods, fields) matching a regex pattern.")
        appendLine("    Matches against package, class name, symbol name, and source file (case-insensitive).")
        appendLine("    Filters out constructors, synthetic methods, property accessors, and data class generated methods.")
        appendLine("    Output columns: Package | Class | Symbol | Kind | Source File")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, tool, "Regex to match against symbol information")}")
        appendLine("    Usage: ${usage(tool, "find-symbol", p("pattern", "resetPassword"))}")
        appendLine("    Usage: ${usage(tool, "find-symbol", p("pattern", "\".*Service.*\""))}")
        appendLine("    Usage: ${usage(tool, "find-symbol", p("pattern", "\"find.*\""))}")
        appendLine()

        appendLine("  ${t("find-callers")}")
        appendLine("    Shows who calls a given method, displayed as an indented tree.")
        appendLine("    Builds a call graph from compiled code, then walks callers transitively.")
        appendLine("    Parameters:")
        // find-callers and find-callees both use CALL_PATTERN instead of PATTERN, and they share
        // the same six definitions. Their Parameters lists differ only in the description text
        // passed here.
        appendLine("      ${paramDoc(TaskRegistry.CALL_PATTERN, tool, "Regex to match against Class.method names")}")
        appendLine("      ${paramDoc(TaskRegistry.MAXDEPTH, tool, "Maximum depth of caller tree")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY, tool, "Filter to project classes only, hiding JDK/stdlib noise")}")
        appendLine("      ${paramDoc(TaskRegistry.FILTER_SYNTHETIC, tool, "Set false to include equals, hashCode, copy, componentN, etc.")}")
        appendLine("      ${paramDoc(TaskRegistry.PROD_ONLY, tool, "Show only callers from production source set")}")
        appendLine("      ${paramDoc(TaskRegistry.TEST_ONLY, tool, "Show only callers from test source set")}")
        appendLine("    Usage: ${usage(tool, "find-callers", p("pattern", "resetPassword"), p("maxdepth", "3"))}")
        appendLine("    Usage: ${usage(tool, "find-callers", p("pattern", "\".*Service\\\\.find.*\""), p("maxdepth", "5"))}")
        // A third parameter is just one more vararg to usage. Any number of p results can be
        // passed, and all of them are forwarded in the order written.
        appendLine("    Usage: ${usage(tool, "find-callers", p("pattern", "\"Repo\\\\.save\""), p("maxdepth", "5"), p("project-only", "true"))}")
        appendLine()

        appendLine("  ${t("find-callees")}")
        appendLine("    Shows what a method calls, displayed as an indented tree.")
        appendLine("    Builds a call graph from compiled code, then walks callees transitively.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.CALL_PATTERN, tool, "Regex to match against Class.method names")}")
        appendLine("      ${paramDoc(TaskRegistry.MAXDEPTH, tool, "Maximum depth of callee tree")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY, tool, "Filter to project classes only, hiding JDK/stdlib noise")}")
        appendLine("      ${paramDoc(TaskRegistry.FILTER_SYNTHETIC, tool, "Set false to include equals, hashCode, copy, componentN, etc.")}")
        appendLine("      ${paramDoc(TaskRegistry.PROD_ONLY, tool, "Show only callees from production source set")}")
        appendLine("      ${paramDoc(TaskRegistry.TEST_ONLY, tool, "Show only callees from test source set")}")
        appendLine("    Usage: ${usage(tool, "find-callees", p("pattern", "resetPassword"), p("maxdepth", "3"))}")
        appendLine("    Usage: ${usage(tool, "find-callees", p("pattern", "\".*Controller\\\\.handle.*\""), p("maxdepth", "5"))}")
        appendLine("    Usage: ${usage(tool, "find-callees", p("pattern", "\"Service\\\\.create\""), p("maxdepth", "5"), p("project-only", "true"))}")
        appendLine()

        appendLine("  ${t("class-detail")}")
        appendLine("    Shows class signature: fields, methods, superclass, and implemented interfaces.")
        appendLine("    Filters out constructors, synthetic methods, property accessors, and data class boilerplate.")
        appendLine("    Parameters:")
        // class-detail reuses PATTERN with its own description, so its marker matches every other
        // block built on PATTERN.
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, tool, "Regex to match against class names")}")
        appendLine("    Usage: ${usage(tool, "class-detail", p("pattern", "ResetPasswordService"))}")
        appendLine("    Usage: ${usage(tool, "class-detail", p("pattern", "\".*Client\""))}")
        appendLine("    Usage: ${usage(tool, "class-detail", p("pattern", "\"domain\\\\.DomainError\""))}")
        appendLine()

        appendLine("  ${t("find-interfaces")}")
        appendLine("    Finds classes that implement a given interface.")
        appendLine("    Builds an interface-to-implementors map from compiled code.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, tool, "Regex to match against interface names")}")
        // A parameter that belongs to one task is looked up by name with paramByName on that
        // task's definition. The string "include-test" must therefore match a name declared on
        // FIND_INTERFACES.
        appendLine("      ${paramDoc(TaskRegistry.FIND_INTERFACES.paramByName("include-test"), tool, "Include test source set to find test fakes/stubs")}")
        appendLine("    Usage: ${usage(tool, "find-interfaces", p("pattern", "Repository"))}")
        appendLine("    Usage: ${usage(tool, "find-interfaces", p("pattern", "\".*Client\""))}")
        appendLine("    Usage: ${usage(tool, "find-interfaces", p("pattern", "\"services\\\\.interfaces\\\\..*\""))}")
        appendLine("    Usage: ${usage(tool, "find-interfaces", p("pattern", "Repository"), p("include-test", "true"))}")
        appendLine()

        appendLine("  ${t("type-hierarchy")}")
        appendLine("    Shows the type hierarchy for classes matching a pattern.")
        appendLine("    Walks supertypes upward (superclass chain + interfaces, recursively) and")
        appendLine("    shows implementors downward (classes implementing matched interfaces).")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, tool, "Regex to match against class/interface names")}")
        // type-hierarchy uses the shared PROJECTONLY definition, so its default is the same as in
        // find-callers, package-deps and the other blocks that use PROJECTONLY.
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY, tool, "Filter to project classes only")}")
        appendLine("    Usage: ${usage(tool, "type-hierarchy", p("pattern", "Service"))}")
        appendLine("    Usage: ${usage(tool, "type-hierarchy", p("pattern", "\".*Repository\""))}")
        appendLine("    Usage: ${usage(tool, "type-hierarchy", p("pattern", "\"domain\\\\..*\""), p("project-only", "true"))}")
        appendLine()

        appendLine("  ${t("package-deps")}")
        appendLine("    Shows package-level dependencies — which packages call into which other packages.")
        appendLine("    Aggregates the call graph by package, excluding self-dependencies.")
        // The placeholder <regex> is passed through p like a real value, so it appears in the same
        // syntax as actual parameters.
        appendLine("    Without ${p("package", "<regex>")}, shows all packages. With ${p("package", "<regex>")}, filters to matching packages.")
        appendLine("    With ${p("reverse", "true")}, shows reverse dependencies (who depends on each package).")
        appendLine("    Parameters:")
        // package and reverse are looked up on PACKAGE_DEPS, while project-only comes from the
        // shared definition, so one block can mix both sources.
        appendLine("      ${paramDoc(TaskRegistry.PACKAGE_DEPS.paramByName("package"), tool, "Regex to match against package names")}")
        appendLine("      ${paramDoc(TaskRegistry.PACKAGE_DEPS.paramByName("reverse"), tool, "Show reverse dependencies (incoming instead of outgoing)")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY, tool, "Filter to project classes only, hiding JDK/stdlib noise")}")
        appendLine("    Usage: ${usage(tool, "package-deps")}")
        appendLine("    Usage: ${usage(tool, "package-deps", p("package", "services"))}")
        appendLine("    Usage: ${usage(tool, "package-deps", p("package", "\"ktor\\\\.routes\""))}")
        appendLine("    Usage: ${usage(tool, "package-deps", p("reverse", "true"))}")
        appendLine("    Usage: ${usage(tool, "package-deps", p("package", "domain"), p("reverse", "true"))}")
        appendLine("    Usage: ${usage(tool, "package-deps", p("project-only", "true"))}")
        appendLine()

        appendLine("  ${t("find-usages")}")
        appendLine("    Finds project references to external types or methods.")
        appendLine("    Scans compiled code for method calls, field accesses, and type references")
        appendLine("    matching the specified owner-class/method or type. Owner-aware — distinguishes")
        appendLine("    same-named methods on different types. Finds Kotlin property accessors by")
        appendLine("    their compiled name (e.g., getMonthNumber for .monthNumber).")
        appendLine("    Parameters:")
        // find-usages takes owner-class, field, type and outside-package from its own definition,
        // but method comes from the shared METHOD constant.
        appendLine("      ${paramDoc(TaskRegistry.FIND_USAGES.paramByName("owner-class"), tool, "FQN of type — matches method call and field owners")}")
        appendLine("      ${paramDoc(TaskRegistry.METHOD, tool, "Specific method/field name on the owner")}")
        appendLine("      ${paramDoc(TaskRegistry.FIND_USAGES.paramByName("field"), tool, "Field/property name — also matches getter/setter/is-prefixed accessors")}")
        appendLine("      ${paramDoc(TaskRegistry.FIND_USAGES.paramByName("type"), tool, "Find ALL references to a class: calls, fields, casts, signatures")}")
        appendLine("      ${paramDoc(TaskRegistry.FIND_USAGES.paramByName("outside-package"), tool, "Exclude callers inside this package (show only external usages)")}")
        appendLine("      ${paramDoc(TaskRegistry.PROD_ONLY, tool, "Show only usages from production source set")}")
        appendLine("      ${paramDoc(TaskRegistry.TEST_ONLY, tool, "Show only usages from test source set")}")
        // These two rule lines are plain text, not paramDoc output, so they carry no marker. The
        // constraints they describe are not checked anywhere in this object.
        appendLine("      * Provide either 'owner-class' or 'type'. Use 'type' for comprehensive search.")
        appendLine("      * 'method' and 'field' are mutually exclusive. 'field' requires 'owner-class'.")
        appendLine("    Usage: ${usage(tool, "find-usages", p("owner-class", "kotlinx.datetime.LocalDate"), p("method", "getMonthNumber"))}")
        appendLine("    Usage: ${usage(tool, "find-usages", p("owner-class", "kotlinx.datetime.Clock"))}")
        appendLine("    Usage: ${usage(tool, "find-usages", p("owner-class", "com.example.Config"), p("field", "timeout"))}")
        appendLine("    Usage: ${usage(tool, "find-usages", p("type", "kotlinx.datetime.Instant"))}")
        appendLine("    Usage: ${usage(tool, "find-usages", p("type", "kotlinx.datetime.Instant"), p("outside-package", "com.example.datetime"))}")
        appendLine()

        appendLine("  ${t("dsm")}")
        appendLine("    Shows a Dependency Structure Matrix (DSM) — a compact grid view of inter-package")
        appendLine("    dependencies. Row depends on column; cells show reference counts. Highlights cyclic")
        appendLine("    dependencies with class-level detail.")
        appendLine("    Parameters:")
        // All five dsm parameters are read from TaskRegistry.DSM by name, so each name here has to
        // exist on that definition.
        appendLine("      ${paramDoc(TaskRegistry.DSM.paramByName("root-package"), tool, "Only include packages under this prefix")}")
        appendLine("      ${paramDoc(TaskRegistry.DSM.paramByName("dsm-depth"), tool, "Package depth to group by")}")
        appendLine("      ${paramDoc(TaskRegistry.DSM.paramByName("dsm-html"), tool, "Write interactive HTML matrix to file")}")
        appendLine("      ${paramDoc(TaskRegistry.DSM.paramByName("cycles"), tool, "Show only cyclic dependencies with class-level edges")}")
        appendLine("      ${paramDoc(TaskRegistry.DSM.paramByName("cycle"), tool, "Show only the cycle between two specific packages")}")
        appendLine("    Usage: ${usage(tool, "dsm")}")
        appendLine("    Usage: ${usage(tool, "dsm", p("root-package", "com.example"), p("dsm-depth", "3"))}")
        appendLine("    Usage: ${usage(tool, "dsm", p("dsm-html", "build/dsm.html"))}")
        appendLine("    Usage: ${usage(tool, "dsm", p("cycles", "true"))}")
        appendLine("    Usage: ${usage(tool, "dsm", p("cycle", "api,service"))}")
        appendLine()

        appendLine("  ${t("cycles")}")
        appendLine("    Detects dependency cycles using Tarjan's SCC (Strongly Connected Components) algorithm.")
        // The cross-reference is built from t and p, so it shows the dsm invocation in the same
        // tool syntax as the dsm block itself.
        appendLine("    Unlike '${t("dsm")} ${p("cycles", "true")}' which only finds pairwise bidirectional edges (A<->B),")
        appendLine("    this finds true multi-node cycles (A->B->C->A). Shows class-level edges for each cycle.")
        appendLine("    Parameters:")
        // root-package and dsm-depth are read from CYCLE_DETECTION, not from DSM. The markers and
        // defaults printed here come from that definition, even though the parameter names match.
        appendLine("      ${paramDoc(TaskRegistry.CYCLE_DETECTION.paramByName("root-package"), tool, "Only include packages under this prefix")}")
        appendLine("      ${paramDoc(TaskRegistry.CYCLE_DETECTION.paramByName("dsm-depth"), tool, "Package depth to group by")}")
        appendLine("    Usage: ${usage(tool, "cycles")}")
        appendLine("    Usage: ${usage(tool, "cycles", p("root-package", "com.example"), p("dsm-depth", "3"))}")
        appendLine()

        appendLine("  ${t("rank")}")
        appendLine("    Ranks types by structural importance using PageRank on the call graph.")
        appendLine("    Types that are called by many important types score higher. Useful for")
        appendLine("    identifying core abstractions, god classes, and critical dependencies.")
        appendLine("    Parameters:")
        // TOP is shared by rank, complexity, metrics and the git tasks. Each block gives its own
        // description but shows the same default.
        appendLine("      ${paramDoc(TaskRegistry.TOP, tool, "Maximum results to return")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY, tool, "Filter to project classes only")}")
        appendLine("      ${paramDoc(TaskRegistry.PROD_ONLY, tool, "Show only types from production source set")}")
        appendLine("      ${paramDoc(TaskRegistry.TEST_ONLY, tool, "Show only types from test source set")}")
        appendLine("    Usage: ${usage(tool, "rank")}")
        appendLine("    Usage: ${usage(tool, "rank", p("top", "20"))}")
        appendLine("    Usage: ${usage(tool, "rank", p("project-only", "false"))}")
        appendLine()

        appendLine("  ${t("dead")}")
        appendLine("    Finds potential dead code — classes and methods never referenced by other project code.")
        appendLine("    Reports classes with no incoming type-level references and methods with no cross-class callers.")
        appendLine("    Kotlin noise (data class boilerplate, companion objects, coroutine inner classes,")
        appendLine("    bridge methods, static initializers) is automatically filtered out.")
        appendLine("    Results are 'potential' dead code — reflection-based usage cannot be detected statically.")
        appendLine("    Each result includes a confidence level:")
        // The confidence levels and the annotation classes below are fixed prose. The thresholds
        // are not computed here.
        appendLine("      HIGH   = unreferenced in both production and test code")
        appendLine("      MEDIUM = unreferenced in production but referenced in test code")
        appendLine("      LOW    = has annotations (likely invoked via reflection/framework)")
        appendLine("    Framework presets distinguish entry-point vs modifier annotations:")
        appendLine("      Entry-point annotations (e.g. @GetMapping, @Scheduled) → excluded from results.")
        appendLine("      Modifier annotations (e.g. @Transactional, @Cacheable) → reported with LOW confidence.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.DEAD.paramByName("filter"), tool, "Only show results matching this regex")}")
        appendLine("      ${paramDoc(TaskRegistry.DEAD.paramByName("exclude"), tool, "Exclude results matching this regex (e.g. entry points, generated packages)")}")
        appendLine("      ${paramDoc(TaskRegistry.DEAD.paramByName("classes-only"), tool, "Show only unreferenced classes, skip dead methods")}")
        appendLine("      ${paramDoc(TaskRegistry.DEAD.paramByName("exclude-annotated"), tool, "Exclude classes/methods bearing these annotations (simple names, comma-separated)")}")
        // Unlike the shared PROD_ONLY used in other blocks, dead reads its own prod-only
        // definition. Its marker and default therefore come from TaskRegistry.DEAD.
        appendLine("      ${paramDoc(TaskRegistry.DEAD.paramByName("prod-only"), tool, "Show only items unreferenced in both production and test code (hides test-only references)")}")
        appendLine("      ${paramDoc(TaskRegistry.DEAD.paramByName("exclude-framework"), tool, "Disable framework preset (all active by default). Use ALL to disable all.")}")
        appendLine("    Usage: ${usage(tool, "dead")}")
        appendLine("    Usage: ${usage(tool, "dead", p("filter", "\"service\""))}")
        appendLine("    Usage: ${usage(tool, "dead", p("exclude", "\"Main|Test|Application\""))}")
        // The trailing note is appended after the rendered usage string, so it follows whatever
        // tool.usage returns.
        appendLine("    Usage: ${usage(tool, "dead", p("exclude", "\"com\\\\.example\\\\.grpc\""))}  # exclude generated packages")
        appendLine("    Usage: ${usage(tool, "dead", p("classes-only", "true"))}")
        appendLine("    Usage: ${usage(tool, "dead", p("exclude-annotated", "\"RestController,Scheduled\""))}")
        appendLine("    Usage: ${usage(tool, "dead", p("prod-only", "true"))}")
        appendLine("    Usage: ${usage(tool, "dead", p("exclude-framework", "spring"))}")
        appendLine("    Usage: ${usage(tool, "dead", p("exclude-framework", "ALL"))}")
        appendLine()

        appendLine("  ${t("find-string-constant")}")
        appendLine("    Searches for string constants in compiled code matching a regex pattern.")
        appendLine("    Finds hardcoded strings — useful for")
        appendLine("    finding URLs, SQL fragments, configuration keys, log messages, and other literals.")
        appendLine("    Pattern matching is case-insensitive.")
        appendLine("    Parameters:")
        // Reads pattern from FIND_STRING_CONSTANT, which matches the note above saying this
        // pattern is plain regex.
        appendLine("      ${paramDoc(TaskRegistry.FIND_STRING_CONSTANT.paramByName("pattern"), tool, "Regex to match against string constant values")}")
        appendLine("    Usage: ${usage(tool, "find-string-constant", p("pattern", "\"http://\""))}")
        appendLine("    Usage: ${usage(tool, "find-string-constant", p("pattern", "\"SELECT.*FROM\""))}")
        appendLine("    Usage: ${usage(tool, "find-string-constant", p("pattern", "\"password|secret|key\""))}")
        appendLine()

        appendLine("  ${t("annotations")}")
        appendLine("    Finds classes and methods annotated with names matching a regex pattern.")
        appendLine("    Scans class-level annotations by default. Use ${p("methods", "true")} to also search")
        appendLine("    method-level annotations.")
        appendLine("    Parameters:")
        // annotations combines the shared PATTERN with its own methods parameter, looked up on
        // TaskRegistry.ANNOTATIONS.
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, tool, "Regex to match against annotation simple names")}")
        appendLine("      ${paramDoc(TaskRegistry.ANNOTATIONS.paramByName("methods"), tool, "Also search method-level annotations")}")
        appendLine("    Usage: ${usage(tool, "annotations", p("pattern", "RestController"))}")
        appendLine("    Usage: ${usage(tool, "annotations", p("pattern", "\".*Mapping\""), p("methods", "true"))}")
        appendLine("    Usage: ${usage(tool, "annotations", p("pattern", "Scheduled"), p("methods", "true"))}")
        appendLine()

        appendLine("  ${t("complexity")}")
        appendLine("    Shows fan-in/fan-out complexity for classes matching a regex pattern.")
        appendLine("    Fan-out: how many calls go from this class to other classes (outgoing coupling).")
        appendLine("    Fan-in: how many calls come into this class from other classes (incoming coupling).")
        // The parameter is rendered through ParamDef.render and not through p, so the prose shows
        // the definition's own name and form.
        appendLine("    Without ${TaskRegistry.PATTERN.render(tool)}, shows all project classes sorted by fan-out descending.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, tool, "Class name regex to analyze")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY, tool, "Filter to project classes only")}")
        // detail is looked up on COMPLEXITY, while COLLAPSE_LAMBDAS, TOP and the source-set
        // switches are shared constants.
        appendLine("      ${paramDoc(TaskRegistry.COMPLEXITY.paramByName("detail"), tool, "Show individual call details")}")
        appendLine("      ${paramDoc(TaskRegistry.COLLAPSE_LAMBDAS, tool, "Set false to show lambda classes separately")}")
        appendLine("      ${paramDoc(TaskRegistry.TOP, tool, "Maximum results to return")}")
        appendLine("      ${paramDoc(TaskRegistry.PROD_ONLY, tool, "Show only classes from production source set")}")
        appendLine("      ${paramDoc(TaskRegistry.TEST_ONLY, tool, "Show only classes from test source set")}")
        appendLine("    Usage: ${usage(tool, "complexity")}")
        appendLine("    Usage: ${usage(tool, "complexity", p("pattern", "Service"))}")
        appendLine("    Usage: ${usage(tool, "complexity", p("pattern", "\".*Controller\""), p("project-only", "false"))}")
        appendLine("    Usage: ${usage(tool, "complexity", p("pattern", "\"domain\\\\..*\""), p("detail", "true"))}")
        appendLine()

        appendLine("  ${t("metrics")}")
        appendLine("    Quick project health snapshot combining structural analysis and git history.")
        appendLine("    Shows: total classes, packages, average fan-in/fan-out, cycle count,")
        appendLine("    dead classes/methods, and top hotspots.")
        appendLine("    Parameters:")
        // metrics sits in the compiled-code section but documents AFTER and NO_FOLLOW, the same
        // definitions as the git history tasks, so their defaults match.
        appendLine("      ${paramDoc(TaskRegistry.AFTER, tool, "Only consider commits after this date")}")
        appendLine("      ${paramDoc(TaskRegistry.TOP, tool, "Number of hotspots to show")}")
        appendLine("      ${paramDoc(TaskRegistry.METRICS.paramByName("root-package"), tool, "Root package prefix for cycle detection")}")
        appendLine("      ${paramDoc(TaskRegistry.NO_FOLLOW, tool, "Disable git rename tracking")}")
        appendLine("    Usage: ${usage(tool, "metrics")}")
        appendLine("    Usage: ${usage(tool, "metrics", p("top", "10"), p("after", "2024-01-01"))}")
        appendLine("    Usage: ${usage(tool, "metrics", p("root-package", "com.example"))}")
        appendLine()

        appendLine("  ${t("changed-since")}")
        appendLine("    Shows the blast radius of changes since a git ref — finds changed source files,")
        appendLine("    maps them to compiled classes, and shows their callers (who is affected).")
        appendLine("    Requires both git (to find changed files) and compilation (to resolve call graph).")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.REF, tool, "Git ref to compare against (branch, tag, or commit SHA)")}")
        // changed-since and context use PROJECTONLY_ON, a separate definition from PROJECTONLY.
        // Their Parameters line shows that definition's default, not the one shown in other
        // blocks.
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY_ON, tool, "Filter callers to project classes only")}")
        appendLine("    Usage: ${usage(tool, "changed-since", p("ref", "main"))}")
        appendLine("    Usage: ${usage(tool, "changed-since", p("ref", "v1.2.0"))}")
        appendLine("    Usage: ${usage(tool, "changed-since", p("ref", "HEAD~5"))}")
        appendLine()

        appendLine("  ${t("context")}")
        appendLine("    Gathers full context for a class in a single call: class detail (fields, methods,")
        appendLine("    superclass, interfaces), callers tree, callees tree, interface implementors, and")
        appendLine("    implemented interfaces. Reduces multiple task invocations to one.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, tool, "Regex to match against class names")}")
        // CONTEXT_MAXDEPTH is separate from MAXDEPTH, so the default printed here can differ from
        // the one on find-callers and find-callees.
        appendLine("      ${paramDoc(TaskRegistry.CONTEXT_MAXDEPTH, tool, "Maximum depth of caller/callee trees")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY_ON, tool, "Filter to project classes only")}")
        appendLine("      ${paramDoc(TaskRegistry.FILTER_SYNTHETIC, tool, "Set false to include equals, hashCode, copy, componentN, etc.")}")
        appendLine("      ${paramDoc(TaskRegistry.PROD_ONLY, tool, "Show only items from production source set")}")
        appendLine("      ${paramDoc(TaskRegistry.TEST_ONLY, tool, "Show only items from test source set")}")
        appendLine("    Usage: ${usage(tool, "context", p("pattern", "ResetPasswordService"))}")
        // The example name maxdepth is literal text passed to p. It is not read from
        // CONTEXT_MAXDEPTH, so the two are not tied together in code.
        appendLine("    Usage: ${usage(tool, "context", p("pattern", "\".*Controller\""), p("maxdepth", "3"))}")
        appendLine("    Usage: ${usage(tool, "context", p("pattern", "MyService"), p("format", "json"))}")
        appendLine()

        // Like help and config-help, this block has no Parameters section, and usage gets only the
        // goal.
        appendLine("  ${t("agent-help")}")
        appendLine("    Shows detailed instructions for AI coding agents on how to use code-navigator effectively.")
        appendLine("    Includes recommended workflows, task selection guidance, and tips for optimal results.")
        appendLine("    Usage: ${usage(tool, "agent-help")}")
        appendLine()

        appendLine("  ${t("config-help")}")
        appendLine("    Lists all available configuration parameters with defaults")
        appendLine("    and which tasks they apply to.")
        appendLine("    Usage: ${usage(tool, "config-help")}")
        appendLine()

        // ── Git History Analysis Tasks ──
        appendLine("--- Git History Analysis Tasks ---")
        // Opens the git section after the blank line that closes config-help. The shared note
        // below is printed once, not repeated in each block.
        appendLine()
        appendLine("These tasks analyze git history and do NOT require compilation.")
        // Reads AFTER's defaultValue straight into the sentence. The default printed here is the
        // same one paramDoc shows on each git task's after line below.
        appendLine("All share the parameter: ${TaskRegistry.AFTER.render(tool)} (default: ${TaskRegistry.AFTER.defaultValue})")
        // NO_FOLLOW is rendered from its definition, so the switch named here matches its line in
        // the metrics block.
        appendLine("Git rename tracking is enabled by default (-M flag). Use ${TaskRegistry.NO_FOLLOW.render(tool)} to disable it.")
        appendLine()

        appendLine("  ${t("hotspots")}")
        appendLine("    Ranks files by change frequency. The most-changed files are where development")
        appendLine("    effort concentrates — priority refactoring targets if they also have structural problems.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.AFTER, tool, "Only consider commits after this date")}")
        // MIN_REVS is shared by hotspots and authors, so both show the same default.
        appendLine("      ${paramDoc(TaskRegistry.MIN_REVS, tool, "Minimum revisions to include")}")
        appendLine("      ${paramDoc(TaskRegistry.TOP, tool, "Maximum results to return")}")
        appendLine("    Usage: ${usage(tool, "hotspots")}")
        appendLine("    Usage: ${usage(tool, "hotspots", p("after", "2024-01-01"), p("min-revs", "5"), p("top", "20"))}")
        appendLine()

        appendLine("  ${t("coupling")}")
        appendLine("    Finds files that change together in the same commits — implicit dependencies invisible")
        appendLine("    in call graphs. Complements structural ${t("package-deps")} with behavioral coupling data.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.AFTER, tool, "Only consider commits after this date")}")
        // The three coupling thresholds are looked up on TaskRegistry.COUPLING, while after and
        // top are shared.
        appendLine("      ${paramDoc(TaskRegistry.COUPLING.paramByName("min-shared-revs"), tool, "Minimum shared commits to report")}")
        appendLine("      ${paramDoc(TaskRegistry.COUPLING.paramByName("min-coupling"), tool, "Minimum coupling degree %")}")
        appendLine("      ${paramDoc(TaskRegistry.COUPLING.paramByName("max-changeset-size"), tool, "Skip commits touching more files")}")
        appendLine("      ${paramDoc(TaskRegistry.TOP, tool, "Maximum results to return")}")
        appendLine("    Usage: ${usage(tool, "coupling")}")
        appendLine("    Usage: ${usage(tool, "coupling", p("min-shared-revs", "10"), p("min-coupling", "50"))}")
        appendLine()

        appendLine("  ${t("code-age")}")
        appendLine("    Measures time since last modification per file. Stable old code is good;")
        appendLine("    frequently-changing old code with structural problems is a hotspot.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.AFTER, tool, "Only consider commits after this date")}")
        appendLine("      ${paramDoc(TaskRegistry.TOP, tool, "Maximum results to return")}")
        appendLine("    Usage: ${usage(tool, "code-age")}")
        // The after value in these examples is plain text given to p. Nothing here checks its
        // format.
        appendLine("    Usage: ${usage(tool, "code-age", p("after", "2023-01-01"), p("top", "20"))}")
        appendLine()

        appendLine("  ${t("authors")}")
        appendLine("    Number of distinct contributors per file. More developers on a module means")
        appendLine("    larger communication challenges. High author counts correlate with defects.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.AFTER, tool, "Only consider commits after this date")}")
        appendLine("      ${paramDoc(TaskRegistry.MIN_REVS, tool, "Minimum revisions to include")}")
        appendLine("      ${paramDoc(TaskRegistry.TOP, tool, "Maximum results to return")}")
        appendLine("    Usage: ${usage(tool, "authors")}")
        appendLine("    Usage: ${usage(tool, "authors", p("min-revs", "3"), p("top", "20"))}")
        appendLine()

        appendLine("  ${t("churn")}")
        appendLine("    Measures lines added/deleted per file. Pre-release churn is a good predictor")
        appendLine("    of post-release defects.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.AFTER, tool, "Only consider commits after this date")}")
        appendLine("      ${paramDoc(TaskRegistry.TOP, tool, "Maximum results to return")}")
        appendLine("    Usage: ${usage(tool, "churn")}")
        appendLine("    Usage: ${usage(tool, "churn", p("after", "2024-06-01"), p("top", "30"))}")
        appendLine()

        // This is the last append. appendLine adds a line break, so the returned string ends with
        // a newline.
        appendLine("If you are an AI coding agent, run ${usage(tool, "agent-help")} for optimized guidance.")
    }

    /**
     * Builds one parameter line: the rendered name, two spaces, a marker in parentheses, one
     * space, then the description. The tool decides how the name is rendered.
     */
    private fun paramDoc(param: ParamDef<*>, tool: BuildTool, description: String): String {
        val rendered = param.render(tool)
        // The order of the branches decides the marker. A non-null defaultValue wins even when the
        // parameter is a flag. A flag with no default is marked optional. Anything else is
        // required.
        val annotation = when {
            param.defaultValue != null -> "(optional, default: ${param.defaultValue})"
            param.flag -> "(optional)"
            else -> "(required)"
        }
        // Example: a definition that renders as X, with default 3 and description "Maximum depth",
        // gives "X  (optional, default: 3) Maximum depth". A non-flag with no default gives "X
        // (required) Maximum depth".
        return "$rendered  $annotation $description"
    }

    /**
     * Lets call sites pass the tool first. The spread operator passes the vararg array on as
     * separate arguments, so zero or more rendered parameters reach tool.usage unchanged and in
     * order.
     */
    private fun usage(tool: BuildTool, goal: String, vararg params: String): String =
        tool.usage(goal, *params)
}
