/*
 * A named string value with an optional content type and an enabled flag. The value and the flag
 * can be changed after construction; the name and the content type cannot.
 */
package unnamed;

public class ResourceDescriptor {
   private String name;
   private String value;
   private String contentType;
   /**
    * Stays true for the two constructors that take no flag.
    */
   private boolean enabled = true;

   public ResourceDescriptor(String name, String value, boolean enabled) {
      this.name = name;
      this.value = value;
      this.enabled = enabled;
   }

   public ResourceDescriptor(String name, String value) {
      this.name = name;
      this.value = value;
   }

   /**
    * The content type stays null in the other two constructors.
    */
   public ResourceDescriptor(String name, String value, String contentType) {
      this.name = name;
      this.value = value;
      this.contentType = contentType;
   }

   public String getName() {
      return name;
   }

   public String getValue() {
      return value;
   }

   public String getContentType() {
      return contentType;
   }

   public void setValue(String newValue) {
      this.value = newValue;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}
