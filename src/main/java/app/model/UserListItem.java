/*
 * Matches one row of the users table. id is that row's autoincrement key read back as text, and
 * loadUsers fills the fields in column order.
 */
package app.model;

// A saved account; type is "xui", "stream" or "playlist".
public class UserListItem {
    public String id;
    public String name;
    public String username;
    public String password;
    public String url;
    public String type;

    public UserListItem(String id, String name, String username, String password, String url, String type) {
        this.id = id;
        this.name = name;
        this.username = username;
        this.password = password;
        this.url = url;
        this.type = type;
    }
}
