/*
 * Renders a bottom bar of equal-width, pill-shaped buttons, one per image source, and reports a
 * captured or picked image path through onPath. Each tap goes through a per-button 400 ms guard
 * and is then routed by source type. The camera button opens the camera if permission is already
 * held, or asks for it first and opens the camera once granted. The photos button requests storage
 * permission and opens the picker only from the grant callback. Both launchers forward non-null
 * results to onPath.
 */
package app.gallery.parts

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import app.android.utils.pickImage
import app.android.utils.rememberCameraLauncher
import app.android.utils.rememberPermissionLauncher
import app.android.utils.rememberPhotosLauncher
import app.android.utils.rememberStoragePermissionState
import app.android.utils.runWithPermission
import app.gallery.models.ImageSourceType
import app.ui.modifiers.noRippleClickable
import com.google.accompanist.permissions.ExperimentalPermissionsApi

/**
 * Draws an icon and a label on a rounded surface, and passes clicks through a timing guard before
 * calling onClick.
 */
@Composable
private fun BottomSourceItem(
    modifier: Modifier,
    item: ImageSourceData,
    onClick: () -> Unit
) {
    // 记录正在执行的协程任务
    val job = remember { mutableStateOf<Job?>(null) }

    // Because the job is held in remembered state, it survives recomposition: a tap at 0 ms starts
    // a job that stays active until about 400 ms, so a tap at 150 ms is dropped and a tap at 450
    // ms runs onClick again.
    val onDelayedClick: () -> Unit = {
        val j = job.value
        // 【拦截1】：如果当前没有任务，或者上一个任务已经执行完了，才允许新的点击
        if (j == null || !j.isActive) {
            // Dispatchers.Main makes onClick, and any launcher call it makes, run on the UI
            // thread.
            job.value = CoroutineScope(Dispatchers.Main).launch {
                // 立即执行点击逻辑
                onClick()
                // 任务保持 400ms，期间忽略重复点击
                delay(400L)
            }
        }
    }

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(100.dp))
            .background(MaterialTheme.colorScheme.surface)
            .noRippleClickable(onClick = onDelayedClick)
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is tinted with onSurface so it matches the label colour on the surface
        // background.
        Image(
            painter = painterResource(id = item.icon),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 8.dp)
                .size(18.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )

        Text(
            text = stringResource(id = item.text),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ImageSourceBar(
    modifier: Modifier,
    onPath: (String) -> Unit
) {

    // The context is read here for the permission check in the camera branch.
    val context = LocalContext.current
    // A null result is dropped, so onPath only receives a value when one comes back.
    val cameraLauncher = rememberCameraLauncher { it?.let(onPath) }
    // On grant, the camera opens straight away, so a first tap goes from the permission dialog to
    // the camera without a second tap.
    val permissionLauncher = rememberPermissionLauncher(
        onSuccess = {
            cameraLauncher.launch(null)
        }
    )

    // 图库 Launcher，提前定义
    val photosLauncher = rememberPhotosLauncher { it?.let(onPath) }

    // 存储权限状态：授权后打开图库
    val storagePermissionState =
        rememberStoragePermissionState { isGranted: Boolean ->
            if (isGranted) {
                // 已授权，打开系统照片选择器
                photosLauncher.pickImage()
            }
            // 拒绝了就什么都不做，用户可以自己再次点击按钮重新走流程
        }

    // 底部留出导航栏的高度
    val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // The bottom padding adds the navigation-bar inset to the 16 dp margin, so a 48 dp bar gives
    // 64 dp.
    Row(
        modifier = modifier.padding(
            start = 16.dp,
            top = 16.dp,
            end = 16.dp,
            bottom = bottomInset + 16.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        // Each item gets weight 1, so the buttons split the row's width evenly after the 8 dp
        // gaps.
        buildSourceItems().forEach { item ->
            BottomSourceItem(
                modifier = Modifier.weight(1F),
                item = item
            ) {
                // Any source type without a branch here falls into else, so tapping it does
                // nothing.
                when (item.type) {

                    ImageSourceType.CAMERA -> {

                        context.runWithPermission(
                            Manifest.permission.CAMERA,
                            action = {
                                // 用户已经授权
                                cameraLauncher.launch(null)
                            },
                            onPermission = {
                                // 用户未授权
                                permissionLauncher.launch(it)
                            }
                        )

                    }

                    // Unlike the camera branch, there is no held-permission check here, and the
                    // picker opens only through storagePermissionState's callback.
                    ImageSourceType.GOOGLE_PHOTOS -> {

                        // 请求存储权限，结果在回调中处理
                        storagePermissionState.launchPermissionRequest()

                    }

                    else -> { }
                }
            }
        }
    }
}

/**
 * List order sets the left-to-right button order, with the camera first.
 */
private fun buildSourceItems(): List<ImageSourceData> {
    return listOf(
        ImageSourceData(R.drawable.ic_camera, R.string.camera, ImageSourceType.CAMERA),
        ImageSourceData(R.drawable.ic_google_photos, R.string.google_photos, ImageSourceType.GOOGLE_PHOTOS),
    )
}
