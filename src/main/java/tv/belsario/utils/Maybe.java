package tv.belsario.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds an optional value in which null and "nothing" are the same; hasValue is false for both.
 */
public class Maybe<T> {
  
  @Nullable
  private final T value;
  
  private Maybe() {
    this(null);
  }
  
  private Maybe(@Nullable T value) {
    this.value = value;
  }
  
  /** Creates a {@link Maybe} from the value
   * 
   * @param value Can be null
   * @return a non-null Maybe instance
   */
  @NonNull
  public static <T> Maybe<T> of(@Nullable T value) {
    return new Maybe<>(value);
  }
  
  /** Creates a {@link Maybe} with no value
   *
   * @return a non-null Maybe instance
   */
  @NonNull
  public static <T> Maybe<T> ofNothing() {
    return new Maybe<>();
  }
  
  /** Can be null
   * 
   * @return
   */
  @Nullable
  public T getValue() {
    return value;
  }
  
  /** returns defaultValue if value is null
   *
   */
  @NonNull
  public T getValueOrDefault(@NonNull T defaultValue) {
    // Returns defaultValue when the value is null, so the result is non-null as long as
    // defaultValue is non-null.
    return (value != null) ?  value : defaultValue;
  }
  
  public boolean hasValue() {
    return (value != null);
  }
}
