/*
 * Shows a paged carousel of HomeCarouselData items that advances by itself and lets the user act
 * on the visible item. A single pager state drives everything: a LaunchedEffect keyed on the
 * settled page schedules the next automatic scroll, a lifecycle observer re-snaps the pager on
 * resume, and the overlay reads the current page to choose which item's text, progress and click
 * data to show. The click hands the caller the GenerateType produced by generateTypeFromId for the
 * item's id, along with its styleId. With an empty list nothing is drawn, though the pager state
 * and observer are still set up.
 */
package app.home.parts

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.components.layouts.VerticalSpacer
import coil.compose.AsyncImage
import generate.models.GenerateType
import generate.models.generateTypeFromId
import home.models.HomeCarouselData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showCarousel(
    modifier: Modifier = Modifier,
    list: List<HomeCarouselData>,
    onClick: (GenerateType, Int) -> Unit,
) {
    // The page count lambda reads list.size, so an empty list gives a pager with zero pages.
    val pagerState = rememberPagerState { list.size }
    val coroutineScope = rememberCoroutineScope()
    val currentLifecycleOwner = LocalLifecycleOwner.current
    // Re-snaps the pager to its current page whenever the screen resumes.
    val observer = remember {
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // scrollToPage suspends, so it runs in the remembered scope; the observer is
                // remembered once, which holds because pagerState and coroutineScope are
                // themselves remembered and stay the same across recompositions.
                coroutineScope.launch {
                    pagerState.scrollToPage(pagerState.currentPage)
                }
            }
        }
    }
    // Keying on the owner means a new owner first triggers onDispose on the old one, so the
    // observer is never left registered on a lifecycle that no longer hosts this composable.
    DisposableEffect(currentLifecycleOwner) {
        currentLifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            currentLifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // This guard is needed because everything below indexes list with pagerState.currentPage,
    // which would throw on an empty list.
    if (list.isNotEmpty()) {
        // Auto-advances to the next page, wrapping to the first, two seconds after each settle.
        LaunchedEffect(pagerState.settledPage) {
            delay(2000)
            // With three items, settling on page 2 wraps to 0 and settling on page 0 goes to 1. A
            // manual swipe changes settledPage, which cancels the pending delay and restarts the
            // two-second wait.
            val nextPage = if (pagerState.settledPage == pagerState.pageCount - 1) {
                0
            } else {
                pagerState.currentPage + 1
            }
            // A pageOffsetFraction of zero lands the page fully aligned, and the 1500 ms tween
            // sets how long the slide takes.
            pagerState.animateScrollToPage(nextPage, pageOffsetFraction = 0.0f, tween(1500))
        }
        Box(
            modifier = modifier,
        ) {
            // With beyondViewportPageCount at 0, pages outside the viewport are not composed ahead
            // of time, so neighbouring images start loading only once they scroll into view.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 0,
                userScrollEnabled = true,
            ) { page ->
                Box(modifier = Modifier) {
                    AsyncImage(
                        model = list[page].image,
                        contentDescription = "",
                        contentScale = ContentScale.FillWidth,
                    )
                }
            }
            // Fades from transparent at the top to surface at 0.8 alpha at the bottom, so the text
            // and button drawn over the image stay readable.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.surface.copy(alpha = 0.2f),
                                MaterialTheme.colorScheme.surface.copy(alpha = 0.5f),
                                MaterialTheme.colorScheme.surface.copy(alpha = 0.8f)
                            )
                        )
                    )
                    .align(Alignment.BottomCenter)
            )
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // currentPage can switch partway through a drag, so the text and click target may
                // change before the pager settles.
                renderCarouselContent(
                    description = list[pagerState.currentPage].description,
                    actionTitle = list[pagerState.currentPage].actionTitle,
                    onClick = {
                        onClick(
                            generateTypeFromId(list[pagerState.currentPage].id),
                            list[pagerState.currentPage].styleId
                        )
                    }
                )
                // With four items, page index 1 gives 2 / 4 = 0.5, and the last page gives 1.0.
                LinearProgressIndicator(
                    progress = {
                        (pagerState.currentPage + 1).toFloat() / list.size.toFloat()
                    },
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .height(5.dp)
                        .width(64.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    color = MaterialTheme.colorScheme.primary,
                    trackColor = MaterialTheme.colorScheme.surface
                )
            }
        }
    }
}

/**
 * Draws the centred description above a fixed-width pill button that shows the action title and a
 * trailing arrow.
 */
@Composable
private fun renderCarouselContent(
    modifier: Modifier = Modifier,
    description: String,
    actionTitle: String,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = description,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.displayMedium
        )
        VerticalSpacer(16f)
        // clip comes before clickable, so the touch ripple is cut to the rounded pill shape
        // instead of a rectangle.
        Box(
            modifier = Modifier
                .width(185.dp)
                .clip(RoundedCornerShape(120.dp))
                .clickable { onClick() }
                .background(MaterialTheme.colorScheme.primary)
        ) {
            Text(
                text = actionTitle,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.bodyMedium
            )
            // The outer 24 dp box minus 5 dp of inner padding on each side leaves a 14 dp arrow,
            // set 10 dp in from the pill's end edge.
            Image(
                painter = painterResource(Drawables.ARROW),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(24.dp)
                    .padding(5.dp)
                    .align(Alignment.CenterEnd),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
            )
        }
        VerticalSpacer(20f)
    }
}
