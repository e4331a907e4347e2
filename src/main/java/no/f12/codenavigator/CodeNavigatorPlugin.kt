package no.f12.codenavigator

import org.gradle.api.Plugin
import org.gradle.api.Project

/**
 * The Gradle entry point. Only the help task has code, so it is the only task registered.
 */
class CodeNavigatorPlugin : Plugin<Project> {

    // tasks.create rather than tasks.register, since Gradle 4.4 has no register.
    override fun apply(project: Project) {
        project.tasks.create(BuildTool.GRADLE.taskName("help")) { task ->
            task.doLast { println(HelpText.generate(BuildTool.GRADLE)) }
        }
    }
}
