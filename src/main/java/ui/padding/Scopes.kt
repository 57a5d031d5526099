package ui.padding

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope

// The scope of a row whose children share one vertical centre line (app.components.layouts.VertCenteredRow).
typealias VertCenteredRowScope = RowScope

// The scope of a screen's content inside scaffold.RetakeScaffold.
typealias RetakeScaffoldScope = BoxScope
