/*
 * Binds five view model interfaces to their implementations in Koin by building each bean
 * definition by hand. For each one it sets the primary type, the factory lambda and the single
 * kind, then adds the definition to the module, so callers resolve each view model through its
 * interface type.
 */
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
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.dsl.module

// Each view model is declared as a single instance, not created at start and without override.
val DataModule = module {
    // The primary type is the interface, so resolving FeatureOneViewModel finds this definition,
    // while asking for FeatureOneViewModelImpl directly does not.
    val featureOneDefinition = BeanDefinition<FeatureOneViewModel>(null, null, FeatureOneViewModel::class)
    // The lambda runs only on the first resolution; Kind.Single then keeps that instance for every
    // later request.
    featureOneDefinition.definition = { FeatureOneViewModelImpl() }
    featureOneDefinition.kind = Kind.Single
    // With override off, declaring the same interface again in another loaded module fails instead
    // of replacing this binding.
    declareDefinition(featureOneDefinition, Options(false, false))

    // The blocks need no fixed order, since nothing is built until it is requested and no
    // implementation here takes dependencies.
    val featureThreeDefinition = BeanDefinition<FeatureThreeViewModel>(null, null, FeatureThreeViewModel::class)
    featureThreeDefinition.definition = { FeatureThreeViewModelImpl() }
    featureThreeDefinition.kind = Kind.Single
    declareDefinition(featureThreeDefinition, Options(false, false))

    val featureTwoDefinition = BeanDefinition<FeatureTwoViewModel>(null, null, FeatureTwoViewModel::class)
    featureTwoDefinition.definition = { FeatureTwoViewModelImpl() }
    featureTwoDefinition.kind = Kind.Single
    declareDefinition(featureTwoDefinition, Options(false, false))

    val featureFourDefinition = BeanDefinition<FeatureFourViewModel>(null, null, FeatureFourViewModel::class)
    featureFourDefinition.definition = { FeatureFourViewModelImpl() }
    featureFourDefinition.kind = Kind.Single
    declareDefinition(featureFourDefinition, Options(false, false))

    val featureFiveDefinition = BeanDefinition<FeatureFiveViewModel>(null, null, FeatureFiveViewModel::class)
    featureFiveDefinition.definition = { FeatureFiveViewModelImpl() }
    featureFiveDefinition.kind = Kind.Single
    // Loading DataModule registers all five bindings together.
    declareDefinition(featureFiveDefinition, Options(false, false))
}
