package appmodule;

import services.ServiceLocator;

import internals.ComposeInternals;

import converter.GsonWrapper;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import inject.Provider;

import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField;

import handlers.ActionHandler;

import api.client.DynamicFormFieldDeserializer;

import exclusion.DeserializeExclusionStrategy;
import exclusion.SerializeExclusionStrategy;

public final class AppModule implements Provider {
    /**
     * Resolves the Application from the handler's context and makes sure Compose internals are
     * initialized before any caller receives it.
     */
    public static Application provideApplication(ActionHandler actionHandler) {
        ActionHandler lifecycleCallback = actionHandler;
        Application application = ServiceLocator.resolveApplication(lifecycleCallback.context);
        ComposeInternals.ensureInitialized(application);
        return application;
    }

    /**
     * Gson uses separate exclusion rules for writing and for reading. DynamicFormField is read
     * through its own deserializer.
     */
    public static GsonWrapper provideGson() {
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
