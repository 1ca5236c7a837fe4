/*
 * Exposes the definitions of AppModuleDeclaration as a Koin module by including them.
 */
package com.elnefen.android.tv.di

import koinapp.AppModuleDeclaration

import org.koin.dsl.module

val koinAppModule =
    module {
        includes(AppModuleDeclaration().module)
    }
