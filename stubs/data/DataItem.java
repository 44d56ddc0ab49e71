// Stand-in for the item a zipped result pairs with its name.
package data;

public class DataItem {
}
