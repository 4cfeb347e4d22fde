/*
 * Supplies two app-wide objects for dependency injection: the Application resolved from an
 * ApplicationModule's context, and a GsonWrapper around one Gson instance. That Gson uses separate
 * exclusion strategies for writing and reading JSON and builds every DynamicFormField through
 * DynamicFormFieldDeserializer.
 */
package appmodule;

import dagger.hilt.android.internal.Contexts;

import dagger.internal.Preconditions;

import converter.GsonWrapper;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField;

import appmodule.ApplicationModule;

import api.client.DynamicFormFieldDeserializer;

import exclusion.DeserializeExclusionStrategy;
import exclusion.SerializeExclusionStrategy;

public final class AppModule {
    /**
     * Resolves the Application from the module's context; a null one fails here rather than in
     * the caller.
     */
    public static Application provideApplication(ApplicationModule actionHandler) {
        ApplicationModule lifecycleCallback = actionHandler;
        Application application = Contexts.getApplication(lifecycleCallback.context);
        Preconditions.checkNotNullFromProvides(application);
        return application;
    }

    public static GsonWrapper provideGson() {
        // Serialization and deserialization use different exclusion strategies, so a field can be
        // skipped in one direction and kept in the other; DynamicFormField values are built by the
        // registered deserializer instead of by reflection.
        Gson gson = new GsonBuilder()
                .addSerializationExclusionStrategy(new SerializeExclusionStrategy())
                .addDeserializationExclusionStrategy(new DeserializeExclusionStrategy())
                .registerTypeAdapter(DynamicFormField.class, new DynamicFormFieldDeserializer())
                .create();
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonWrapper(gson);
    }

}
