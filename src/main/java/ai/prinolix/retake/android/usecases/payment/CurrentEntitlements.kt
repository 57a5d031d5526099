package ai.prinolix.retake.android.usecases.payment

import ai.prinolix.retake.android.models.AppTransaction
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow

/** The stored entitlements, as they change. */
interface CurrentEntitlements : () -> Flow<Result<List<AppTransaction>, Throwable>>
