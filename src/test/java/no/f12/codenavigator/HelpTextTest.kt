/*
 * Checks the lines HelpText.generate prints: task names, usage lines and parameter lines in Gradle
 * syntax when no tool is given and in Maven syntax when one is, plus the required and optional
 * tags.
 */
package no.f12.codenavigator

import kotlin.test.Test
import kotlin.test.assertContains

class HelpTextTest {

    @Test
    fun `lists the tasks in Gradle syntax by default`() {
        // Splitting into lines makes each assertion match a whole line, so indentation counts: two
        // spaces for a task, four for usage, six for a parameter.
        val lines = HelpText.generate().lines()

        assertContains(lines, "  cnFindStringConstant")
        assertContains(lines, "    Usage: ./gradlew cnFindCallers -Ppattern=resetPassword -Pmaxdepth=3")
        assertContains(lines, "      -Pmaxdepth=<value>  (optional, default: 3) Maximum depth of caller tree")
    }

    @Test
    fun `lists the goals in Maven syntax`() {
        val lines = HelpText.generate(BuildTool.MAVEN).lines()

        assertContains(lines, "  cn:find-string-constant")
        assertContains(lines, "    Usage: mvn cn:find-callers -Dpattern=resetPassword -Dmaxdepth=3")
        assertContains(lines, "      -Dmaxdepth=<value>  (optional, default: 3) Maximum depth of caller tree")
    }

    @Test
    fun `tags a parameter with neither default nor flag as required and a flag without a value as optional`() {
        val lines = HelpText.generate().lines()

        // ref renders with a value placeholder, while no-follow, being a flag, renders bare.
        assertContains(lines, "      -Pref=<value>  (required) Git ref to compare against (branch, tag, or commit SHA)")
        assertContains(lines, "      -Pno-follow  (optional) Disable git rename tracking")
    }
}
