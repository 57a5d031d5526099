/*
 * Lists the clicks the Generate screen's template list reports: a category with its mode, a
 * template, a generate request, upgrade and prompts.
 */
package generate.models

/**
 * A click in the Generate screen's template list.
 */
sealed interface TemplateClick {
    data class Category(val mode: Modes) : TemplateClick

    data class Template(val template: StyleWithGeneration) : TemplateClick

    data class Generate(
        val regenerate: Boolean,
        val template: StyleWithGeneration,
        val mode: Modes,
    ) : TemplateClick

    data object Upgrade : TemplateClick

    data object Prompts : TemplateClick
}
