package app.di6

import android.content.Context
import app.filters.HeadshotFlow
import app.filters.HeadshotGenerator
import org.koin.dsl.bind
import org.koin.dsl.module

object ContextModule {

	val definitions = module {
		// As a single, one generator and its Context live as long as Koin. HeadshotFlow resolves
		// to that same instance.
		single<HeadshotGenerator> { _ ->
			// Get the provided context
			val context = get<Context>()

			// Create and return the generator with the context
			HeadshotGenerator(
				context = context,
			)
		} bind HeadshotFlow::class
	}
}
