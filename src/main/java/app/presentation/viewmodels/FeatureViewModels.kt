package app.presentation.viewmodels

/** The five feature view models that DataModule keeps, one instance each. */
interface FeatureOneViewModel
interface FeatureTwoViewModel
interface FeatureThreeViewModel
interface FeatureFourViewModel
interface FeatureFiveViewModel

class FeatureOneViewModelImpl : FeatureOneViewModel
class FeatureTwoViewModelImpl : FeatureTwoViewModel
class FeatureThreeViewModelImpl : FeatureThreeViewModel
class FeatureFourViewModelImpl : FeatureFourViewModel
class FeatureFiveViewModelImpl : FeatureFiveViewModel
