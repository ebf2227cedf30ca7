/*
 * Supplies the receipt-folder TimeToFolderLife policy by calling
 * DataStorageModule.providesTimeToFolderLife. That method takes no inputs and returns a new
 * TTLPolicyImpl, so this factory needs only the module.
 */
package com.priverio.core.module;

import com.priverio.core.persistence.TimeToFolderLife;

import java.util.Objects;

import javax.inject.Provider;

public final class DataStorageModule_ProvidesTimeToFolderLifeFactory implements Provider {
  private final DataStorageModule module;

  public DataStorageModule_ProvidesTimeToFolderLifeFactory(DataStorageModule module) {
    this.module = module;
  }

  @Override
  public TimeToFolderLife get() {
    // Each call yields a fresh TTLPolicyImpl because the module creates one per call.
    return providesTimeToFolderLife(module);
  }

  public static DataStorageModule_ProvidesTimeToFolderLifeFactory create(DataStorageModule module) {
    return new DataStorageModule_ProvidesTimeToFolderLifeFactory(module);
  }

  public static TimeToFolderLife providesTimeToFolderLife(DataStorageModule instance) {
    TimeToFolderLife life = instance.providesTimeToFolderLife();
    Objects.requireNonNull(life, "Cannot return null from a non-@Nullable @Provides method");
    return life;
  }
}
