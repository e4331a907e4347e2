package no.f12.codenavigator

/**
 * The build tools the plugin runs in. Each renders task names, parameters and usage lines in its
 * own syntax, so HelpText writes one body of text for all of them.
 */
enum class BuildTool(private val command: String, private val paramSwitch: String) {
    /**
     * Tasks are camelCase behind the prefix, because a bare `help` would clash with Gradle's own
     * help task. Parameters are project properties.
     */
    GRADLE("./gradlew", "-P") {
        override fun taskName(goal: String): String =
            PREFIX + goal.split('-').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
    },

    /** Goals are addressed by the plugin's goal prefix, and parameters are system properties. */
    MAVEN("mvn", "-D") {
        override fun taskName(goal: String): String = "$PREFIX:$goal"
    };

    /** The name a user types to run the task or goal, such as `cnFindClass` or `cn:find-class`. */
    abstract fun taskName(goal: String): String

    /** A parameter given a value, as typed on the command line. */
    fun param(name: String, value: String): String = "${paramFlag(name)}=$value"

    /** A parameter given without a value, for a switch. */
    fun paramFlag(name: String): String = paramSwitch + name

    /** A whole command line that runs the goal with already rendered params. */
    fun usage(goal: String, vararg params: String): String =
        listOf(command, taskName(goal), *params).joinToString(" ")

    private companion object {
        // Drawn from code-navigator. pom.xml's goalPrefix must stay the same, so that the Maven
        // usage lines run as printed.
        const val PREFIX = "cn"
    }
}
