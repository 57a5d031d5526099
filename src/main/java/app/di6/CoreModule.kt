/*
 * Registers Koin factory definitions for the repository, generation-limit, counting and validation
 * classes, each bound to an interface so callers request the interface type. Every entry is a
 * factory, so each lookup builds a new instance and the module itself holds no state. Most classes
 * take only a Prefs resolved at lookup time, so a Prefs binding must be loaded for any of them to
 * resolve.
 */
package app.di6

import app.core.CoreRepository
import app.core.DefaultCoreRepository
import app.generation.CanGenerateUseCase
import app.generation.GenerationsCountProvider
import app.generation.GenerationsLimitProvider
import app.generation.GetLastGenerationDate
import app.generation.GetResetLimitDate
import app.generation.LimitIncrementer
import app.generation.LimitValidator
import app.generation.PrefsGenerationIncrement
import app.generation.PrefsGenerationLimits
import app.generation.PrefsGenerationsCount
import app.generation.PrefsLastGenDate
import app.generation.PrefsResetLimit
import app.generation.PrefsSetLastGenDate
import app.generation.SetLastGenerationDate
import app.settings.launch.GenerationCounter
import app.settings.launch.GenerationCounterStore
import app.settings.launch.ImageImportCounter
import app.settings.launch.ImageImportCounterStore
import app.validation.DefaultFreeGenerationValidator
import app.validation.DefaultGenerationsValidator
import app.generation.FreeGenerationValidator
import app.validation.GenerationsValidator
import org.koin.dsl.bind
import org.koin.dsl.module

object CoreModule {

	val definitions = module {
		// bind lets a request for CoreRepository resolve to this same definition.
		factory {
			DefaultCoreRepository(
				prefs = get(),
			)
		} bind CoreRepository::class

		factory {
			PrefsGenerationIncrement(
				prefs = get(),
			)
		} bind LimitIncrementer::class

		// Each get() is resolved by the parameter's type, so this validator and the next receive
		// the same four kinds of dependency, packages included.
		factory {
			CanGenerateUseCase(
				getGenerationLimits = get(),
				getGenerationsCount = get(),
				getPackages = get(),
				getResetLimitDate = get(),
			)
		} bind LimitValidator::class

		factory {
			DefaultFreeGenerationValidator(
				getGenerationLimits = get(),
				getGenerationsCount = get(),
				getPackages = get(),
				getResetLimitDate = get(),
			)
		} bind FreeGenerationValidator::class

		// This validator takes account type in place of packages; its limit, count and reset-date
		// inputs match the two validators above.
		factory {
			DefaultGenerationsValidator(
				getAccountType = get(),
				getGenerationLimits = get(),
				getGenerationsCount = get(),
				getResetLimitDate = get(),
			)
		} bind GenerationsValidator::class

		factory {
			PrefsGenerationLimits(
				prefs = get(),
			)
		} bind GenerationsLimitProvider::class

		factory {
			PrefsGenerationsCount(
				prefs = get(),
			)
		} bind GenerationsCountProvider::class

		factory {
			PrefsLastGenDate(
				prefs = get(),
			)
		} bind GetLastGenerationDate::class

		factory {
			PrefsResetLimit(
				prefs = get(),
			)
		} bind GetResetLimitDate::class

		factory {
			PrefsSetLastGenDate(
				prefs = get(),
			)
		} bind SetLastGenerationDate::class

		factory {
			GenerationCounterStore(
				prefs = get(),
			)
		} bind GenerationCounter::class

		factory {
			ImageImportCounterStore(
				prefs = get(),
			)
		} bind ImageImportCounter::class
	}
}
