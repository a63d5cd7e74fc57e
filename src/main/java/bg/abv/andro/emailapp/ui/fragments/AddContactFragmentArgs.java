/*
 * Holds the two string arguments of the add-contact screen, name and email, and converts them to
 * and from a Bundle or a SavedStateHandle. Both readers apply one rule per key: an absent key
 * becomes the empty string, and a key present with a null value throws IllegalArgumentException.
 * The values live in one raw map that the getters, writers, equals and hashCode all read. The
 * Builder fills its own map, and build copies it in.
 */
package bg.abv.andro.emailapp.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AddContactFragmentArgs implements NavArgs {
  /**
   * Keys are "name" and "email" and values are Strings; the getters cast on read, so any other
   * value type put here would fail there with ClassCastException.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unused")
  private AddContactFragmentArgs() {
  }

  /**
   * Copies rather than shares the builder's map, so setters called on the builder after build
   * leave the built arguments unchanged.
   */
  private AddContactFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static AddContactFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddContactFragmentArgs __result = new AddContactFragmentArgs();
    // Points the bundle at this app's class loader before any value is read from it.
    bundle.setClassLoader(AddContactFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("name")) {
      String name;
      name = bundle.getString("name");
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("name", name);
    } else {
      __result.arguments.put("name", "");
    }
    if (bundle.containsKey("email")) {
      String email;
      email = bundle.getString("email");
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("email", email);
    } else {
      __result.arguments.put("email", "");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static AddContactFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    AddContactFragmentArgs __result = new AddContactFragmentArgs();
    // Same defaulting and null checks as fromBundle, read from a SavedStateHandle, which needs no
    // class loader step.
    if (savedStateHandle.contains("name")) {
      String name;
      name = savedStateHandle.get("name");
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("name", name);
    } else {
      __result.arguments.put("name", "");
    }
    if (savedStateHandle.contains("email")) {
      String email;
      email = savedStateHandle.get("email");
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("email", email);
    } else {
      __result.arguments.put("email", "");
    }
    return __result;
  }

  @SuppressWarnings("unused")
  @NonNull
  public String getName() {
    // After fromBundle or fromSavedStateHandle the key is always present; an instance built from a
    // Builder whose setName was never called has no entry, and this returns null.
    return (String) arguments.get("name");
  }

  @SuppressWarnings("unused")
  @NonNull
  public String getEmail() {
    return (String) arguments.get("email");
  }

  @SuppressWarnings("unused")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A key missing from the map, which only a Builder can leave, is written as "", so fromBundle
    // on the result reads back the same defaults.
    if (arguments.containsKey("name")) {
      String name = (String) arguments.get("name");
      __result.putString("name", name);
    } else {
      __result.putString("name", "");
    }
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.putString("email", email);
    } else {
      __result.putString("email", "");
    }
    return __result;
  }

  @SuppressWarnings("unused")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Mirrors toBundle for a SavedStateHandle, with the same "" default for absent keys.
    if (arguments.containsKey("name")) {
      String name = (String) arguments.get("name");
      __result.set("name", name);
    } else {
      __result.set("name", "");
    }
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.set("email", email);
    } else {
      __result.set("email", "");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Compares exact classes, so an instance never equals an object of a subclass.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AddContactFragmentArgs that = (AddContactFragmentArgs) object;
    // Key presence must match on both sides before the values are compared, name first, then
    // email.
    if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
      return false;
    }
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
      return false;
    }
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds name, then email, with multiplier 31, counting null as 0; with both keys absent the
    // result is 31 * (31 * 1 + 0) + 0 = 961.
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddContactFragmentArgs{"
        + "name=" + getName()
        + ", email=" + getEmail()
        + "}";
  }

  /**
   * Starts empty, or as a copy of an existing instance's map, and only the two setters change it.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@NonNull AddContactFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AddContactFragmentArgs build() {
      AddContactFragmentArgs result = new AddContactFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public AddContactFragmentArgs.Builder setName(@NonNull String name) {
      // Checks null at run time because the annotation alone does not stop a Java caller from
      // passing null.
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @NonNull
    public AddContactFragmentArgs.Builder setEmail(@NonNull String email) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      // Returns null until setName has been called on a Builder made with the no-argument
      // constructor.
      return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getEmail() {
      return (String) arguments.get("email");
    }
  }
}
