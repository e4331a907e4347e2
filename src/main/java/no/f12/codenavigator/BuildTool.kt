package no.f12.codenavigator

/**
 * The build tools the plugin runs in. Each renders task names, parameters and usage lines in its
 * own syntax, so HelpText writes one body of text for all of them.
 */
enum class BuildTool {
    /**
     * Tasks are camelCase behind the prefix, because a bare `help` would clash with Gradle's own
     * help task. Parameters are project properties.
     */
    GRADLE {
        override fun taskName(goal: String): String =
            PREFIX + goal.split('-').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }

        override fun param(name: String, value: String): String = "-P$name=$value"

        override fun paramFlag(name: String): String = "-P$name"

        override fun usage(goal: String, vararg params: String): String =
            listOf("./gradlew", taskName(goal), *params).joinToString(" ")
    },

    /** Goals are addressed by the plugin's goal prefix, and parameters are system properties. */
    MAVEN {
        override fun taskName(goal: String): String = "$PREFIX:$goal"

        override fun param(name: String, value: String): String = "-D$name=$value"

        override fun paramFlag(name: String): String = "-D$name"

        override fun usage(goal: String, vararg params: String): String =
            listOf("mvn", taskName(goal), *params).joinToString(" ")
    };

    /** The name a user types to run the task or goal, such as `cnFindClass` or `cn:find-class`. */
    abstract fun taskName(goal: String): String

    /** A parameter given a value, as typed on the command line. */
    abstract fun param(name: String, value: String): String

    /** A parameter given without a value, for a switch. */
    abstract fun paramFlag(name: String): String

    /** A whole command line that runs the goal with already rendered params. */
    abstract fun usage(goal: String, vararg params: String): String

    private companion object {
        // Drawn from code-navigator. pom.xml's goalPrefix must stay the same, so that the Maven
        // usage lines run as printed.
        const val PREFIX = "cn"
    }
}
