package no.f12.codenavigator

import org.apache.maven.plugin.AbstractMojo
import org.apache.maven.plugins.annotations.Mojo

/**
 * The Maven entry point for the help goal. It prints to standard output rather than the log, so
 * the listing shows under `mvn -q` too.
 */
@Mojo(name = "help")
class HelpMojo : AbstractMojo() {

    override fun execute() {
        println(HelpText.generate(BuildTool.MAVEN))
    }
}
