package config.pipeline

import di.core.a_2
import di.core.e_2
import gu.d_2

// Aplica as opções à definição e reindexa no módulo o que elas alteraram
fun e_2.configure(block: (a_2.() -> Unit)?): e_2 {
    if (block != null) {
        val config = a().c()
        // This is read before block runs, so a change made inside block can be detected below.
        val qualifier = config.c()

        config.let(block)

        if (config.c() != qualifier) b().g(a())
        if (config.e().isNotEmpty()) b().h(a())
        if (config.f() && a() is d_2) b().i(a() as d_2)
    }
    return this
}
