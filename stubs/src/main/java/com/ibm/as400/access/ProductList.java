// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): the host's
 * installed products, read from products.txt ("product-id option release" a line).
 */
public class ProductList
{
  private AS400 system;

  public ProductList(AS400 system)
  {
    this.system = system;
  }

  public Product[] getProducts()
    throws AS400Exception, AS400SecurityException, ErrorCompletingRequestException, InterruptedException,
           IOException, ObjectDoesNotExistException
  {
    system.signOn();
    List<Product> products = new ArrayList<>();
    for (String[] product : AS400.hostRecords("products.txt")) {
      products.add(new Product(system, product[0]));
    }
    return products.toArray(new Product[0]);
  }
}
