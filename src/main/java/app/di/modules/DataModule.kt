package app.di.modules

import app.presentation.viewmodels.FeatureFiveViewModel
import app.presentation.viewmodels.FeatureFiveViewModelImpl
import app.presentation.viewmodels.FeatureFourViewModel
import app.presentation.viewmodels.FeatureFourViewModelImpl
import app.presentation.viewmodels.FeatureOneViewModel
import app.presentation.viewmodels.FeatureOneViewModelImpl
import app.presentation.viewmodels.FeatureThreeViewModel
import app.presentation.viewmodels.FeatureThreeViewModelImpl
import app.presentation.viewmodels.FeatureTwoViewModel
import app.presentation.viewmodels.FeatureTwoViewModelImpl
import org.koin.dsl.module
import u314eu315eu315eu314eu3180u3180u314e.u3156u3156u314eu314eu315eu3180.u3180u3156u314eu314eu3156u3156u3156.u3156u3180u315eu315eu314eu3156u3156.u3156u314eu315eu315eu3180u3180u3156u3180u3180u315e
import u314eu315eu315eu314eu3180u3180u314e.u3156u3156u314eu314eu315eu3180.u3180u3156u314eu314eu3156u3156u3156.u3156u3180u315eu315eu314eu3156u3156.u3156u3156u314eu314eu315eu3180
import u314eu315eu315eu314eu3180u3180u314e.u3156u3156u314eu314eu315eu3180.u3180u3156u314eu314eu3156u3156u3156.u3156u3180u315eu315eu314eu3156u3156.u3156u3180u315eu315eu314eu3156u3156

// Each view model is declared as a single instance, not created at start and without override.
val DataModule = module {
    // The definition carries the interface class, while the lambda below returns the
    // implementation, so this block is the one place in the module where the two are paired. Both
    // leading arguments are null here and in every block below, so the five definitions differ
    // only by that class.
    val featureOneDefinition = u3156u314eu315eu315eu3180u3180u3156u3180u3180u315e<FeatureOneViewModel>(null, null, FeatureOneViewModel::class)
    // The lambda builds a new FeatureOneViewModelImpl each time it runs and takes no arguments, so
    // the implementation draws no other dependency from this module.
    featureOneDefinition.ㅖㅞㆀㅖㅎㅞㅞ { FeatureOneViewModelImpl() }
    featureOneDefinition.ㅎㅞㅞㅎㆀㆀㅎ(u3156u3156u314eu314eu315eu3180.Single)
    // All five blocks pass the same Single kind and the same (false, false) options, so a view
    // model that needs different handling must change its own block.
    ㅞㅞㅞㅎㅎ(featureOneDefinition, u3156u3180u315eu315eu314eu3156u3156(false, false))

    val featureThreeDefinition = u3156u314eu315eu315eu3180u3180u3156u3180u3180u315e<FeatureThreeViewModel>(null, null, FeatureThreeViewModel::class)
    featureThreeDefinition.ㅖㅞㆀㅖㅎㅞㅞ { FeatureThreeViewModelImpl() }
    featureThreeDefinition.ㅎㅞㅞㅎㆀㆀㅎ(u3156u3156u314eu314eu315eu3180.Single)
    ㅞㅞㅞㅎㅎ(featureThreeDefinition, u3156u3180u315eu315eu314eu3156u3156(false, false))

    val featureTwoDefinition = u3156u314eu315eu315eu3180u3180u3156u3180u3180u315e<FeatureTwoViewModel>(null, null, FeatureTwoViewModel::class)
    featureTwoDefinition.ㅖㅞㆀㅖㅎㅞㅞ { FeatureTwoViewModelImpl() }
    featureTwoDefinition.ㅎㅞㅞㅎㆀㆀㅎ(u3156u3156u314eu314eu315eu3180.Single)
    ㅞㅞㅞㅎㅎ(featureTwoDefinition, u3156u3180u315eu315eu314eu3156u3156(false, false))

    val featureFourDefinition = u3156u314eu315eu315eu3180u3180u3156u3180u3180u315e<FeatureFourViewModel>(null, null, FeatureFourViewModel::class)
    featureFourDefinition.ㅖㅞㆀㅖㅎㅞㅞ { FeatureFourViewModelImpl() }
    featureFourDefinition.ㅎㅞㅞㅎㆀㆀㅎ(u3156u3156u314eu314eu315eu3180.Single)
    ㅞㅞㅞㅎㅎ(featureFourDefinition, u3156u3180u315eu315eu314eu3156u3156(false, false))

    val featureFiveDefinition = u3156u314eu315eu315eu3180u3180u3156u3180u3180u315e<FeatureFiveViewModel>(null, null, FeatureFiveViewModel::class)
    featureFiveDefinition.ㅖㅞㆀㅖㅎㅞㅞ { FeatureFiveViewModelImpl() }
    featureFiveDefinition.ㅎㅞㅞㅎㆀㆀㅎ(u3156u3156u314eu314eu315eu3180.Single)
    ㅞㅞㅞㅎㅎ(featureFiveDefinition, u3156u3180u315eu315eu314eu3156u3156(false, false))
}
