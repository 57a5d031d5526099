package app.ui.beforeafter

// The two subcomposition slots of DimensionSubcomposeLayout: the measured main content and the
// content that depends on its size.
enum class LayoutSlot { Main, Dependent }
