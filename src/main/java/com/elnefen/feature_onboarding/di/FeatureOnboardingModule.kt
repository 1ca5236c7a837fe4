/*
 * Builds the onboarding Koin module from OnboardingModuleDefinition's declarations.
 */
package com.elnefen.feature_onboarding.di

import org.koin.core.module.Module
import org.koin.dsl.module

val featureOnboardingModule: Module = module(moduleDeclaration = OnboardingModuleDefinition())
