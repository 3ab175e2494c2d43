package com.privovio.productionline.template.di

import org.koin.dsl.module

/**
 * Wires each use case to its definition object or lambda: TemplateUseCaseModuleLambda registers
 * every one of them as a factory under the type the callers request.
 */
val templateUseCaseModule = module {
    TemplateUseCaseModuleLambda(this)
}
