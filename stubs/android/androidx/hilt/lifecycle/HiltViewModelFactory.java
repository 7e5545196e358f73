// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel's HiltViewModelFactory (not served): injected view models, else androidx.lifecycle's SavedStateViewModelFactory.
package androidx.hilt.lifecycle;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
  private final SavedStateViewModelFactory delegate;
  private final AbstractSavedStateViewModelFactory injected;
  private final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories;

  HiltViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs, Application application,
      final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
    this.viewModelFactories = viewModelFactories;
    this.delegate = new SavedStateViewModelFactory(application, owner, defaultArgs);
    // Gives each injected view model a saved-state handle kept under its key.
    this.injected = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
      @Override
      protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        return modelClass.cast(viewModelFactories.get(modelClass.getCanonicalName()).get().create(handle));
      }
    };
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    return viewModelFactories.containsKey(modelClass.getCanonicalName()) ? injected.create(modelClass) : delegate.create(modelClass);
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
    return viewModelFactories.containsKey(modelClass.getCanonicalName()) ? injected.create(modelClass, extras) : delegate.create(modelClass, extras);
  }
}
