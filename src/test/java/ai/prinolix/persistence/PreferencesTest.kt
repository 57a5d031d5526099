/*
 * Checks that the instruction-status flag starts as true. Saving false through
 * SaveInstructionStatusImpl must then be seen by a fresh Preferences on the same name. The
 * DataStore-backed Prefs on that name must also read false under the key ShowInstructions.
 */
package ai.prinolix.persistence

import ai.prinolix.retake.android.usecases.instruction.GetInstructionStatusImpl
import ai.prinolix.retake.android.usecases.instruction.SaveInstructionStatusImpl
import app.datastore.Prefs
import app.datastore.createDataStore
import app.preferences.booleanHolder
import app.preferences.getValue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import outcome.Success

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferencesTest {

    @Test
    fun savedInstructionStatusReadsBackFromTheSameFileInBothViews() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val preferences = Preferences.instance(context, "round_trip")
        assertTrue(GetInstructionStatusImpl(preferences)())

        SaveInstructionStatusImpl(preferences)(false)

        // A new instance on the same name, so the false has to come from storage rather than from
        // state held by the first object.
        assertFalse(GetInstructionStatusImpl(Preferences.instance(context, "round_trip"))())
        val prefs = Prefs.createDataStore(context, "round_trip")
        // Compared against Success because getValue returns an outcome rather than a bare Boolean.
        assertEquals(Success(false), prefs.booleanHolder().getValue("ShowInstructions"))
    }
}
