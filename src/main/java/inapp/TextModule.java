/*
 * Static string and hash helpers plus a module factory whose getModules returns a fresh
 * one-element array holding a new BasicModule on each call.
 */
package inapp;

import androidx.recyclerview.widget.RecyclerView;

import basic.BasicModule;

import campaign.Campaign;

import plugin.Module;
import plugin.ModuleFactory;

public final class TextModule implements ModuleFactory {

  /**
   * Integer.hashCode returns the value itself, so this is (value + offset) * multiplier; for
   * example, value 3, offset 1 and multiplier 31 give 124, and int overflow wraps.
   */
  public static int combineHash(int value, int offset, int multiplier) {
    return (Integer.hashCode(value) + offset) * multiplier;
  }

  /**
   * Mutates the caller's builder and returns all of its contents, not only the appended name.
   */
  public static String appendCampaign(Campaign campaign, StringBuilder builder) {
    builder.append(campaign.getName());
    return builder.toString();
  }

  public static String appendRecyclerInfo(RecyclerView view, StringBuilder builder) {
    builder.append(view.E());
    return builder.toString();
  }

  public static String concatInt(String prefix, int value) {
    return new StringBuilder(prefix).append(value).toString();
  }

  public static String concatIntBetween(String prefix, int value, String suffix) {
    return new StringBuilder(prefix).append(value).append(suffix).toString();
  }

  @Override
  public Module[] getModules() {
    return new Module[]{new BasicModule()};
  }

}
