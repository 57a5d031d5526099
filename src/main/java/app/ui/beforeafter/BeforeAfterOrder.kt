package app.ui.beforeafter

// Which content the before/after slider shows on the start side: BeforeAfter puts "before" first.
enum class BeforeAfterOrder { BeforeAfter, AfterBefore }
